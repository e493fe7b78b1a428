/*
 * Adds nothing to GeneralSubject; it only provides a distinct subtype with inherited behaviour.
 */
package garrirex.etcom.com.garrirex.common.widget.subjects;

public class SubjectMultiSelect extends GeneralSubject{
}
