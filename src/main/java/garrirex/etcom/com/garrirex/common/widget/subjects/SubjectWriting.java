/*
 * Subject view whose clear only delegates to GeneralSubject's cleanup.
 */
package garrirex.etcom.com.garrirex.common.widget.subjects;

public class SubjectWriting extends GeneralSubject {
    @Override
    public void clear() {
        super.clear();
    }
}
