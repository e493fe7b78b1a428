/*
 * Replaces HTML character entities in text with the characters they stand for and, on request,
 * collapses whitespace. replaceHtmlEntities scans the text with one of two regular expressions and
 * hands each match to getReplacement. getReplacement looks the match up in a static table of named
 * entities, or decodes numeric &#...; and &#x...; forms. Anything else becomes an empty string, so
 * unknown entities are deleted. The table is filled once by the static initializer, and each call
 * works on its own copy.
 */
package garrirex.etcom.com.garrirex.common.util.htmlspanner;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * HTML Entity manipulation utilities.
 */
public class TextUtil {

    /**
     * Matches named entities made of letters and digits, numeric entities (&#... decimal or
     * &#x... hex), and runs of whitespace. Names with capitals or digits, such as &Ouml; or
     * &sup2;, match as well.
     */
    private static Pattern SPECIAL_CHAR_WHITESPACE = Pattern
            .compile("(&[a-zA-Z0-9]*;|&#x?([a-f]|[A-F]|[0-9])*;|[\\s\n]+)");
    /**
     * This pattern is the one above without the whitespace alternative; with it, spaces, tabs and
     * newlines pass through untouched. Neither pattern accepts an uppercase X, so &#X41; stays in
     * the text as written.
     */
    private static Pattern SPECIAL_CHAR_NO_WHITESPACE = Pattern
            .compile("(&[a-zA-Z0-9]*;|&#x?([a-f]|[A-F]|[0-9])*;)");

    /**
     * Keys are the full entity text including & and ;, and they match case-sensitively, so &Ouml;
     * and &ouml; are separate entries. A key put twice keeps the value of the later put.
     */
    private static Map<String, String> REPLACEMENTS = new HashMap<String, String>();

    static {
        REPLACEMENTS.put("&nbsp;", "\u00A0");
        REPLACEMENTS.put("&amp;", "&");
        REPLACEMENTS.put("&quot;", "\"");
        REPLACEMENTS.put("&cent;", "\u00A2");
        REPLACEMENTS.put("&lt;", "<");
        REPLACEMENTS.put("&gt;", ">");
        REPLACEMENTS.put("&sect;", "\u00A7");
        REPLACEMENTS.put("&deg;", "\u00B0");
        REPLACEMENTS.put("&ldquo;", "\u201C");
        REPLACEMENTS.put("&rdquo;", "\u201D");
        REPLACEMENTS.put("&lsquo;", "\u2018");
        REPLACEMENTS.put("&rsquo;", "\u2019");
        REPLACEMENTS.put("&ndash;", "\u2013");
        REPLACEMENTS.put("&mdash;", "\u2014");
        REPLACEMENTS.put("&horbar;", "\u2015");
        REPLACEMENTS.put("&Aacute;", "\u00C1");
        REPLACEMENTS.put("&Atilde;", "\u00C3");
        REPLACEMENTS.put("&Auml;", "\u00C4");
        REPLACEMENTS.put("&circ;", "\u02C6");
        REPLACEMENTS.put("&ring;", "\u02DA");
        REPLACEMENTS.put("&Agrave;", "\u00C0");
        REPLACEMENTS.put("&agrave;", "\u00E0");
        REPLACEMENTS.put("&aacute;", "\u00E1");
        REPLACEMENTS.put("&acirc;", "\u00E2");
        REPLACEMENTS.put("&atilde;", "\u00E3");
        REPLACEMENTS.put("&auml;", "\u00E4");
        REPLACEMENTS.put("&aring;", "\u00E5");
        REPLACEMENTS.put("&Ograve;", "\u00D2");
        REPLACEMENTS.put("&Oacute;", "\u00D3");
        REPLACEMENTS.put("&Ocirc;", "\u00D4");
        REPLACEMENTS.put("&Otilde;", "\u00D5");
        REPLACEMENTS.put("&ograve;", "\u00F2");
        REPLACEMENTS.put("&ocirc;", "\u00F4");
        REPLACEMENTS.put("&otilde;", "\u00F5");
        REPLACEMENTS.put("&oacute;", "\u00F3");
        REPLACEMENTS.put("&Ouml;", "\u00D6");
        REPLACEMENTS.put("&ouml;", "\u00F6");
        REPLACEMENTS.put("&Egrave;", "\u00C8");
        REPLACEMENTS.put("&Eacute;", "\u00C9");
        REPLACEMENTS.put("&Ecirc;", "\u00CA");
        REPLACEMENTS.put("&ecirc;", "\u00EA");
        REPLACEMENTS.put("&eacute;", "\u00E9");
        REPLACEMENTS.put("&egrave;", "\u00E8");
        REPLACEMENTS.put("&Euml;", "\u00CB");
        REPLACEMENTS.put("&euml;", "\u00EB");
        REPLACEMENTS.put("&Uacute;", "\u00DA");
        REPLACEMENTS.put("&Ucirc;", "\u00DB");
        REPLACEMENTS.put("&Ugrave;", "\u00D9");
        REPLACEMENTS.put("&ugrave;", "\u00F9");
        REPLACEMENTS.put("&ucirc;", "\u00FB");
        REPLACEMENTS.put("&uacute;", "\u00FA");
        REPLACEMENTS.put("&Uuml;", "\u00DC");
        REPLACEMENTS.put("&uuml;", "\u00FC");
        REPLACEMENTS.put("&Yacute;", "\u00DD");
        REPLACEMENTS.put("&yacute;", "\u00FD");
        REPLACEMENTS.put("&yuml;", "\u00FF");
        REPLACEMENTS.put("&ordf;", "a");
        REPLACEMENTS.put("&ordm;", "o");
        // &cent; was already put above, so this later put replaces that value.
        REPLACEMENTS.put("&cent;", "\uFFE0");
        REPLACEMENTS.put("&pound;", "\uFFE1");
        REPLACEMENTS.put("&curren;", "\u00A4");
        REPLACEMENTS.put("&yen;", "\uFFE5");
        REPLACEMENTS.put("&brvbar;", "|");
        REPLACEMENTS.put("&AElig;", "\u00C6");
        REPLACEMENTS.put("&aelig;", "\u00E6");
        REPLACEMENTS.put("&sect;", "\u00A7");
        REPLACEMENTS.put("&Ccedil;", "\u00C7");
        REPLACEMENTS.put("&hellip;", "\u2026");
        REPLACEMENTS.put("&ccedil;", "\u00E7");
        REPLACEMENTS.put("&uml;", "\u00A8");
        REPLACEMENTS.put("&copy;", "\u00A9");
        REPLACEMENTS.put("&Igrave;", "\u00CC");
        REPLACEMENTS.put("&igrave;", "\u00EC");
        REPLACEMENTS.put("&Iacute;", "\u00CD");
        REPLACEMENTS.put("&iacute;", "\u00ED");
        REPLACEMENTS.put("&reg;", "\u00AE");
        REPLACEMENTS.put("&Icirc;", "\u00CE");
        REPLACEMENTS.put("&icirc;", "\u00EE");
        REPLACEMENTS.put("&macr;", "\u02C9");
        REPLACEMENTS.put("&Iuml;", "\u00CF");
        REPLACEMENTS.put("&iuml;", "\u00EF");
        REPLACEMENTS.put("&equiv;", "\u2261");
        REPLACEMENTS.put("&eta;", "\u03B7");
        REPLACEMENTS.put("&Eta;", "\u0397");
        REPLACEMENTS.put("&ETH;", "\u00D0");
        REPLACEMENTS.put("&euro;", "\u20AC");
        REPLACEMENTS.put("&gamma;", "\u03B3");
        REPLACEMENTS.put("&Gamma;", "\u0393");
        REPLACEMENTS.put("&ge;", "\u2265");
        REPLACEMENTS.put("&gt;", ">");
        REPLACEMENTS.put("&harr;", "\u2194");
        REPLACEMENTS.put("&ieth;", "\u00F0");
        REPLACEMENTS.put("&infin;", "\u221E");
        REPLACEMENTS.put("&int;", "\u222B");
        REPLACEMENTS.put("&iota;", "\u03B9");
        REPLACEMENTS.put("&Iota;", "\u0399");
        REPLACEMENTS.put("&isin;", "\u2208");
        REPLACEMENTS.put("&kappa;", "\u03BA");
        REPLACEMENTS.put("&Kappa;", "\u039A");
        REPLACEMENTS.put("&lambda;", "\u03BB");
        REPLACEMENTS.put("&Lambda;", "\u039B");
        REPLACEMENTS.put("&le;", "\u2264");
        REPLACEMENTS.put("&lt;", "<");
        REPLACEMENTS.put("&macr;", "\u02C9");
        REPLACEMENTS.put("&mdash;", "\u2014");
        REPLACEMENTS.put("&micro;", "\u03BC");
        REPLACEMENTS.put("&middot;", "\u00B7");
        REPLACEMENTS.put("&mu;", "\u03BC");
        REPLACEMENTS.put("&Mu;", "\u039C");
        REPLACEMENTS.put("&ne;", "\u2260");
        REPLACEMENTS.put("&ntilde;", "\u00F1");
        REPLACEMENTS.put("&Ntilde;", "\u00D1");
        REPLACEMENTS.put("&nu;", "\u03BD");
        REPLACEMENTS.put("&Nu;", "\u039D");
        REPLACEMENTS.put("&oelig;", "\u0153");
        REPLACEMENTS.put("&oline;", "\uFFE3");
        REPLACEMENTS.put("&omega;", "\u03C9");
        REPLACEMENTS.put("&Omega;", "\u03A9");
        REPLACEMENTS.put("&omicron;", "\u03BF");
        REPLACEMENTS.put("&Omicron;", "\u039F");
        REPLACEMENTS.put("&oplus;", "\u2295");
        REPLACEMENTS.put("&or;", "\u2228");
        REPLACEMENTS.put("&oslash;", "\u00F8");
        REPLACEMENTS.put("&Oslash;", "\u00D8");
        REPLACEMENTS.put("&permil;", "\u2030");
        REPLACEMENTS.put("&perp;", "\u22A5");
        REPLACEMENTS.put("&phi;", "\u03C6");
        REPLACEMENTS.put("&Psi;", "\u03A8");
        REPLACEMENTS.put("&radic;", "\u221A");
        REPLACEMENTS.put("&rarr;", "\u2192");
        REPLACEMENTS.put("&rho;", "\u03C1");
        REPLACEMENTS.put("&Rho;", "\u03A1");
        REPLACEMENTS.put("&rlm;", "\u200F");
        REPLACEMENTS.put("&sigma;", "\u03C3");
        REPLACEMENTS.put("&Sigma;", "\u03A3");
        REPLACEMENTS.put("&sim;", "\uFF5E");
        REPLACEMENTS.put("&sum;", "\u2211");
        REPLACEMENTS.put("&sup1;", "1");
        REPLACEMENTS.put("&sup2;", "2");
        REPLACEMENTS.put("&sup3;", "3");
        REPLACEMENTS.put("&szlig;", "\u00DF");
        REPLACEMENTS.put("&Tau;", "\u03A4");
        REPLACEMENTS.put("&tau;", "\u03C4");
        REPLACEMENTS.put("&there4;", "\u2234");
        REPLACEMENTS.put("&theta;", "\u03B8");
        REPLACEMENTS.put("&Theta;", "\u0398");
        REPLACEMENTS.put("&thorn;", "\u00FE");
        REPLACEMENTS.put("&THORN;", "\u00DE");
        REPLACEMENTS.put("&times;", "\u00D7");
        REPLACEMENTS.put("&uarr;", "\u2191");
        REPLACEMENTS.put("&Upsilon;", "\u03A5");
        REPLACEMENTS.put("&xi;", "\u03BE");
        REPLACEMENTS.put("&Xi;", "\u039E");
        REPLACEMENTS.put("&zeta;", "\u03B6");
        REPLACEMENTS.put("&Zeta;", "\u0396");
        REPLACEMENTS.put("&cedil;", "\u00B8");

        // This value is two chars long, so &darr; expands to two chars while the other arrows give
        // one.
        REPLACEMENTS.put("&darr;", "\u2193\uFE0F");
        REPLACEMENTS.put("&uarr;", "\u2191");
        REPLACEMENTS.put("&larr;", "\u2190");
        REPLACEMENTS.put("&rarr;", "\u2192");
        REPLACEMENTS.put("&uArr;", "\u21D1");
        REPLACEMENTS.put("&dArr;", "\u21D3");
        REPLACEMENTS.put("&rArr;", "\u21D2");
        REPLACEMENTS.put("&lArr;", "\u21D0");
        REPLACEMENTS.put("&hArr;", "\u21D4");

        REPLACEMENTS.put("&clubs;", "\u2663");
        REPLACEMENTS.put("&diams;", "\u2666");
        REPLACEMENTS.put("&spades;", "\u2660");
        REPLACEMENTS.put("&hearts;", "\u2665");
    }

    /**
     * aText must not be null, because Pattern.matcher throws NullPointerException on null. For
     * example, with preserveFormatting false, "a  \n\tb &amp; c" becomes "a b & c". With it true,
     * only the &amp; is replaced and the whitespace stays as written.
     */
    public static String replaceHtmlEntities(String aText, boolean preserveFormatting) {
        // Unless formatting is preserved, whitespace runs are reduced to a single space
        // instead of being dropped completely.
        StringBuffer result = new StringBuffer();
        // The copy lets this call add whitespace keys without changing the shared static table
        // that every later call starts from.
        Map<String, String> replacements = new HashMap<String,String>(REPLACEMENTS);

        Matcher matcher;
        if (preserveFormatting) {
            matcher = SPECIAL_CHAR_NO_WHITESPACE.matcher(aText);
        } else {
            matcher = SPECIAL_CHAR_WHITESPACE.matcher(aText);
            // getReplacement trims each whitespace match to "". This key therefore turns every
            // whitespace run, whatever its length, into a single space.
            replacements.put("", " ");
            replacements.put("\n", " ");
        }
        // appendReplacement copies the text between the previous match and this one, then the
        // replacement. quoteReplacement is needed because a decoded &#36; yields "$" and &#92;
        // yields "\". appendReplacement would otherwise read these as a group reference or an
        // escape and throw.
        while (matcher.find()) {
            try {
                matcher.appendReplacement(result, Matcher.quoteReplacement(getReplacement(matcher, replacements)));
            } catch (ArrayIndexOutOfBoundsException e) {
                // ignore this: missing replacement
            }
        }
        // appendTail copies the text after the last match. Without it, everything after the final
        // entity or whitespace run would be lost.
        matcher.appendTail(result);
        return result.toString();
    }

    /**
     * Resolves one match in a fixed order: a table hit wins, then numeric entities are decoded,
     * and anything else becomes empty, which deletes it from the output. The method never returns
     * null.
     */
    private static String getReplacement(Matcher aMatcher, Map<String, String> replacements) {
        // Trimming turns whitespace runs into "" so they hit the "" key. Entity matches contain no
        // whitespace, so trimming leaves them unchanged.
        String match = aMatcher.group(0).trim();
        String result = replacements.get(match);
        if (result == null) {
            // if the match is of a known HTML entity syntax, resolve it too
            // otherwise just remove the match
            if (match.startsWith("&#")) {
                // The result stays empty if parsing fails, so entities such as &#; or &#1a; are
                // removed.
                result = "";
                try {
                    Integer code;
                    // Both numeric forms start with &#, so this check separates hex from decimal.
                    // &#x; has no digits, so Integer.decode("0x") throws and the entity is
                    // removed. A hex value too large for an int also throws and is removed.
                    if (match.startsWith("&#x")) {
                        // Parses the text between &#x and ;. For example, &#x41; gives 0x41, which
                        // is 65.
                        code = Integer.decode("0x" + match.substring(3, match.length() - 1));
                    } else {
                        // For example, &#65; gives 65. A digit string too long for an int throws,
                        // and the entity is then removed.
                        code = Integer.parseInt(match.substring(2, match.length() -1));
                    }
                    // Code points above the basic plane become a surrogate pair; a value outside
                    // the code point range keeps only its low 16 bits.
                    int cp = code.intValue();
                    result += Character.isValidCodePoint(cp) ? new String(Character.toChars(cp)) : String.valueOf((char) cp);
                } catch (NumberFormatException e) {
                    // do nothing - we're fine with a removal
                }
            } else {
                // Unknown named entities such as &foo; are deleted rather than kept as text. The
                // bare "&;", which the first alternative of each pattern also matches, is deleted
                // the same way.
                result = "";
            }
        }
        return result;
    }
}
