/*
 * Judge-question subject, with all behavior inherited from GeneralSubject.
 */
package garrirex.etcom.com.garrirex.common.widget.subjects;

public class SubjectJudge extends GeneralSubject{


}
