/*
 * Unchecked, message-less exception that can be thrown without declaring it.
 */
package garrirex.etcom.com.garrirex.common.util.htmlspanner.exception;

@SuppressWarnings("serial")
public class ParsingCancelledException extends RuntimeException {}
