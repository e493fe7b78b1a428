package garrirex.etcom.com.garrirex.common.widget.subjects;

/**
 * 填空题类
 */
public class SubjectFillBlank extends GeneralSubject {

}
