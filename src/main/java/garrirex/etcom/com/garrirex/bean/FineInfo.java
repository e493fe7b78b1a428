package garrirex.etcom.com.garrirex.bean;

/**
 * 作业精选信息（fine 接口）。没有界面读取其内容。
 */
public class FineInfo {
}
