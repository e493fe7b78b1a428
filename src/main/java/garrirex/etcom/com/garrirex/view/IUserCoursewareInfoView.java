package garrirex.etcom.com.garrirex.view;

import java.io.File;

/**
 * 描述：课程详情
 */

public interface IUserCoursewareInfoView extends IUserBaseView {

    void SuccessFolder();

    void isPraise(int state);

    /**
     * Receives the PDF as a File.
     */
    void setPdfFile(File pdfFile);
}
