/*
 * Cleans up HTML one paragraph at a time. transHtml cuts the input after each closing p tag and
 * passes every piece through background, fontWeight and space, in that order, before joining the
 * pieces. background strips background style declarations. fontWeight drops normal weights and
 * centering, and wraps a span styled with any other weight in a strong element. space swaps
 * full-width spaces for &nbsp;.
 */
package garrirex.etcom.com.garrirex.common.util;

public class HtmlUtils {
	/**
	 * 清理无用标签
	 */
	public static String transHtml(String html) {
		// The input is trimmed once; input with no closing p tag comes back trimmed but otherwise
		// unchanged.
		String rest = html.trim();
		
		String out = "";
		int end = rest.indexOf("</p>");
		if(end<0) {
			return rest;
		}
		while(end>=0) {
			// Each piece runs through its own closing tag, where 4 is the length of "</p>". For
			// example, "<p>a</p><p>b</p>x" gives the pieces "<p>a</p>" and "<p>b</p>", leaves "x"
			// in rest, and appends it unprocessed.
			String p = rest.substring(0,end+4);
			
			rest = rest.substring(end+4);
			end = rest.indexOf("</p>");
			
			p = background(p);
			p = fontWeight(p);
			p = space(p);
			out = out + p;
		}
		return out + rest;
	}
	
	/**
	 * 背景色
	 */
	private static String background(String html) {
		while(true) {
			//是否存在背景色
			if(!html.contains("background"))
				break;
			// A declaration runs from "background" to the next semicolon. With no semicolon left
			// it stops just before the next quote, so style="color:red;background:#fff" loses
			// "background:#fff" and keeps its quote.
			int beg = html.indexOf("background");
			int end = html.indexOf(";",beg);
			if(end<0)
				end = html.indexOf("\"",beg)-1;
			// With neither a semicolon nor a quote after it, end is negative and the loop stops,
			// leaving that background in place. Otherwise replace removes every copy of the
			// declaration, so each pass makes progress.
			if(end<0)
				break;
			String oldChar = html.substring(beg,end+1);
			html = html.replace(oldChar, "");
		}
		
		return html;
	}
	
	/**
	 * 处理粗体
	 */
	private static String fontWeight(String resString) {
		// Normal weights, text-align:center and align="center" are removed first. The loop below
		// then meets other weights, plus any normal values spelled in other ways.
		String s = resString.replace("mso-bidi-font-weight:normal", "")
				.replace("mso-bidi-font-weight: normal", "")
				.replace("font-weight:normal;", "")
				.replace("font-weight:normal", "")
				.replace("font-weight: normal;", "")
				.replace("font-weight: normal", "")
				.replace("align=\"center\"", "")
				.replace("text-align:center;", "");
		int font_pos = s.indexOf("font-weight");
        while (font_pos >= 0){

			//------------不处理start-----------------
			int findex = s.indexOf(";",font_pos);//是否存在分号;
			int quoteIndex = s.indexOf("\"",font_pos);//是否存在引号";

			// The value ends at the semicolon, or at the quote when there is no semicolon or the
			// quote comes first.
			if(findex<0 || findex>quoteIndex) {
				findex = quoteIndex;
			}

			// Adding 12 skips "font-weight:" (11 letters plus the colon), and trim drops a space
			// after the colon, so "font-weight: bold" gives "bold".
			String type = s.substring(font_pos+12, findex);
			type = type.trim();
			if("normal".equals(type))
			{
				// A remaining normal value is cut out, together with its semicolon when one ends
				// it, and the search restarts from the top.
				String normalWeight = s.substring(font_pos, s.charAt(findex)==';' ? findex+1 : findex);
				s = s.replace(normalWeight, "");
				font_pos = s.indexOf("font-weight");
				continue;

			}
			//------------不处理end-----------------

            String font_headString  = s.substring(0,font_pos);//font_pos为第一个font-weight的位置

            int head_span_pos = font_headString.lastIndexOf("<span");//最后一位span的位置
            // A weight outside a span's own tag (on a bold or paragraph tag) has no span to wrap,
            // so it is kept as it is and the next one is looked at.
            if (head_span_pos < 0 || font_headString.lastIndexOf(">") > head_span_pos) {
                // Searching from font_pos + 1 moves past this occurrence, so it is not looked at
                // again.
                font_pos = s.indexOf("font-weight", font_pos + 1);
                continue;
            }
            String span_headString = font_headString.substring(0,head_span_pos);

			// span_footString starts at the opening span tag that holds the weight;
			// span_headString, everything before that tag, is kept unchanged.
			String span_footString = s.substring(span_headString.length());

            int end_span_post = span_footString.indexOf("</span>");
            String span_startString = span_footString.substring(0,end_span_post);


            //span的个数
            int index = 0;
            int span_count = 0;
            while (true){
                // Counts the opening span tags before the first closing one, which are the spans
                // nested from here; "<span style=…><span>x</span></span>" counts 2.
                if(span_startString.indexOf("<span", index)>=0){
                    index = span_startString.indexOf("<span", index) +5;
                    span_count ++ ;
                }else {
                    break;
                }
            }

            //span的末尾位置
            for (int i = 0;i<span_count; i++){
                // Skips that many closing tags to reach the one that matches the styled span.
                // index starts after the last counted opening tag, at the same offset in
                // span_footString because span_startString is its prefix; with a count of 2, the
                // middle part covers both spans.
                index = span_footString.indexOf("</span>", index) +7;
            }
            String span_middleString = span_footString.substring(0,index);//字体修改的Span
            span_footString = span_footString.substring(index);//字体不需要修改的span
            //替换span_middleString里面的font-weight；
            int beg = span_middleString.indexOf("font-weight");
            int end = span_middleString.indexOf(";",beg);
            if(end<0)
                end = span_middleString.indexOf("\"",beg)-1;
            // The weight is found the same way as in background: up to the semicolon, or else up
            // to just before the quote.
            String weight = span_middleString.substring(beg,end+1);
            //处理好的 字体修改部分
            span_middleString = span_middleString.replace(weight,"");
            // The wrapped span loses its weight, so the search from the start finds the next
            // weight instead of this one again: <span style="font-weight:bold">x</span> becomes
            // <strong><span style="">x</span></strong>.
            s =  span_headString + "<strong>"+span_middleString + "</strong>"
                    +span_footString;
            font_pos = s.indexOf("font-weight");
        }
		return s;
	}
	
	/**
	 * 空格
	 */
	private static String space(String html) {
		while(true) {
			//是否存在空格
			if(!html.contains("　"))
				break;
			// replace changes every copy at once, so the loop ends on its second check.
			html = html.replace("　", "&nbsp;");
		}
		
		return html;
	}
	
	/**
	 * Runs transHtml on a sample of paragraph markup and prints the output.
	 */
	public static void main(String[] args) {
		String html = "<p><span style=\"font-size:12.0pt;font-family:宋体;mso-ascii-font-family:&quot;Times New Roman&quot;;mso-bidi-font-family:&quot;Times New Roman&quot;;mso-font-kerning:1.0pt;mso-ansi-language:EN-US;mso-fareast-language:ZH-CN;mso-bidi-language:AR-SA\">同一个词在不同的语言环境中有不同的含义，请说说下边句中加粗的词分别指什么。</span></p><p style=\"margin-right:19.3pt;layout-grid-mode:char;\"><span style=\"font-size:12.0pt;font-family:宋体;mso-ascii-font-family:&quot;Times New Roman&quot;;mso-bidi-font-family:&quot;Times New Roman&quot;;mso-font-kerning:1.0pt;mso-ansi-language:EN-US;mso-fareast-language:ZH-CN;mso-bidi-language:AR-SA\">（</span><span style=\"font-family:times new roman,serif;\"><span style=\"font-size:12.0pt;\">1</span></span><span style=\"font-size:12.0pt;font-family:宋体;mso-ascii-font-family:&quot;Times New Roman&quot;;mso-bidi-font-family:&quot;Times New Roman&quot;;mso-font-kerning:1.0pt;mso-ansi-language:EN-US;mso-fareast-language:ZH-CN;mso-bidi-language:AR-SA\">）这些门一定会在你面前洞开，为<b>你</b>展现新奇美妙的风景。</span></p><p style=\"margin-right:19.3pt;layout-grid-mode:char;\"><span style=\"font-size:12.0pt;font-family:宋体;mso-ascii-font-family:&quot;Times New Roman&quot;;mso-bidi-font-family:&quot;Times New Roman&quot;;mso-font-kerning:1.0pt;mso-ansi-language:EN-US;mso-fareast-language:ZH-CN;mso-bidi-language:AR-SA\">你：</span><span style=\"font-family:宋体;\"><span style=\"font-size:12.0pt;\">[<u>____________________________</u>]</span></span></p><p style=\"margin-right:19.3pt;layout-grid-mode:char;\"><b style=\"mso-bidi-font-weight:normal\"><span style=\"font-size:12.0pt;font-family:宋体;mso-ascii-font-family:&quot;Times New Roman&quot;;mso-bidi-font-family:&quot;Times New Roman&quot;;mso-font-kerning:1.0pt;mso-ansi-language:EN-US;mso-fareast-language:ZH-CN;mso-bidi-language:AR-SA\">你</span></b><span style=\"font-size:12.0pt;font-family:宋体;mso-ascii-font-family:&quot;Times New Roman&quot;;mso-bidi-font-family:&quot;Times New Roman&quot;;mso-font-kerning:1.0pt;mso-ansi-language:EN-US;mso-fareast-language:ZH-CN;mso-bidi-language:AR-SA\">是一扇神奇的大门，所有愿意走进这扇大门的人，都不会空手而归。</span></p><p style=\"margin-right:19.3pt;layout-grid-mode:char;\"><span style=\"font-size:12.0pt;font-family:宋体;mso-ascii-font-family:&quot;Times New Roman&quot;;mso-bidi-font-family:&quot;Times New Roman&quot;;mso-font-kerning:1.0pt;mso-ansi-language:EN-US;mso-fareast-language:ZH-CN;mso-bidi-language:AR-SA\">你</span><span style=\"font-family:宋体;\"><span style=\"font-size:12.0pt;\">：[<u>____________________________</u>]</span></span></p><p style=\"margin-right:19.3pt;layout-grid-mode:char;\"><span style=\"font-size:12.0pt;font-family:宋体;mso-ascii-font-family:&quot;Times New Roman&quot;;mso-bidi-font-family:&quot;Times New Roman&quot;;mso-font-kerning:1.0pt;mso-ansi-language:EN-US;mso-fareast-language:ZH-CN;mso-bidi-language:AR-SA\">（</span><span style=\"font-family:times new roman,serif;\"><span style=\"font-size:12.0pt;\">2</span></span><span style=\"font-size:12.0pt;font-family:宋体;mso-ascii-font-family:&quot;Times New Roman&quot;;mso-bidi-font-family:&quot;Times New Roman&quot;;mso-font-kerning:1.0pt;mso-ansi-language:EN-US;mso-fareast-language:ZH-CN;mso-bidi-language:AR-SA\">）<b style=\"mso-bidi-font-weight:normal\">世界</b>上有无数关闭着的门。</span></p><p style=\"margin-right:19.3pt;layout-grid-mode:char;\"><span style=\"font-size:12.0pt;font-family:宋体;mso-ascii-font-family:&quot;Times New Roman&quot;;mso-bidi-font-family:&quot;Times New Roman&quot;;mso-font-kerning:1.0pt;mso-ansi-language:EN-US;mso-fareast-language:ZH-CN;mso-bidi-language:AR-SA\">世界：</span><span style=\"font-family:宋体;\"><span style=\"font-size:12.0pt;\">[<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; </u>]</span></span></p><p style=\"margin-right:19.3pt;layout-grid-mode:char;\"><span style=\"font-size:12.0pt;font-family:宋体;mso-ascii-font-family:&quot;Times New Roman&quot;;mso-bidi-font-family:&quot;Times New Roman&quot;;mso-font-kerning:1.0pt;mso-ansi-language:EN-US;mso-fareast-language:ZH-CN;mso-bidi-language:AR-SA\">每一扇门里，都有一个你不了解的<b style=\"mso-bidi-font-weight:normal\">世界</b>。</span></p><p style=\"margin-right:19.3pt;layout-grid-mode:char;\"><span style=\"font-family:宋体;\"><span style=\"font-size:12.0pt;\">世界：[<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; </u>]</span></span></p><p>&nbsp;</p>";

		html = transHtml(html);

        System.out.println(html);
	}
}
