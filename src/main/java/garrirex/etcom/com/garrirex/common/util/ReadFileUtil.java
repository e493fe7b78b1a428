/*
 * Reads a text file into one String using a caller-supplied charset, and turns objects into JSON
 * with Gson.
 */
package garrirex.etcom.com.garrirex.common.util;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class ReadFileUtil {

	/**
	 * 读取文件后转换成String 类型
	 *
	 * @param Path
	 * 文件路径
	 * @return
	 */
	public static String getJsonStr(String Path, String charsetName) {
		// Returns an empty string when the file does not exist and null after any failure, such as
		// an unsupported charset or a read error. Otherwise it returns the lines joined with their
		// line breaks dropped, so a file containing "a\nb\n" becomes "ab".
		try {
			File urlFile = new File(Path);
			if (urlFile.exists()) {
				String mimeTypeLine = "";
				String AllString = "";
				InputStreamReader isr;
				FileInputStream fis = new FileInputStream(urlFile);
				try {
					isr = new InputStreamReader(fis,
							charsetName);
					BufferedReader br = new BufferedReader(isr);
					while ((mimeTypeLine = br.readLine()) != null) {
						AllString += mimeTypeLine;
					}
					return AllString;
				} finally {
					// Only the file stream is closed. That also ends the reader built on top of
					// it.
					fis.close();
				}
			} else {
				return "";
			}
		} catch (Exception e) {
			try {
				e.printStackTrace();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		return null;

	}

	/**
	 * 把Object解析成String 类型数据
	 *
	 * @param value
	 * @return
	 */
	public static String createJsonString(Object value) {
		// A new Gson is built on every call.
		Gson gson = new Gson();
		return gson.toJson(value);
	}

}
