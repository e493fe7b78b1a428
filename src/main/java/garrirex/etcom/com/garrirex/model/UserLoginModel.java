/*
 * Logs a user in and then fetches per-school guide images. login sends the login name, the MD5 of
 * a fixed prefix plus the password, and client details to HttpMethods.accountLogin. A non-null
 * reply marks DataCaChe as logged in and stores the ticket, which requestNavigationImage uses at
 * once. A worker thread then writes the profile fields to SPTool, and control passes to the
 * listener. requestNavigationImage compares the school id and picture edition with the ones
 * stored, downloads each banner into the app's guide folder, and records the comma-joined URL list
 * under guide_img_name.
 */
package garrirex.etcom.com.garrirex.model;

import android.app.Activity;

import garrirex.etcom.com.garrirex.bean.LoginUserInfo;
import garrirex.etcom.com.garrirex.bean.NavigationImg;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.BitmapUtil;
import garrirex.etcom.com.garrirex.common.util.MD5;
import garrirex.etcom.com.garrirex.common.util.PackageUtils;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.SystemUtils;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.util.Utils;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserLoginModel implements IUserLoginModel {

    private OnLoginListener onLoginListener;

    @Override
    public void login(Activity mActivity, final String username, final String password, final OnLoginListener onLoginListener){
        // The callbacks below use the final parameter, not this field.
        this.onLoginListener = onLoginListener;
        Map<String, Object> map = new HashMap<>();
        map.put("sLoginName",username);
        map.put("chUserType","S");
        map.put("sLoginPasswd",MD5.md5("login_passwd#iYW$"+password));
        map.put("chOriginalType","4");
        map.put("sOriginalDevice",SystemUtils.id(UIUtils.getmContext()));
        map.put("os","1");
        map.put("osver","");
        map.put("cltver",PackageUtils.getVersionName(UIUtils.getmContext()));
        map.put("appType","S");
        // ProgressSubscriber is given the context the listener returns from getContent().
        HttpMethods.getInstance().accountLogin(new ProgressSubscriber<>(new SubscriberOnNextListener<LoginUserInfo>() {
            @Override
            public void onNext(final LoginUserInfo loginUserInfo) {
                // A null reply neither changes state nor calls the listener.
                if (loginUserInfo!=null){
                    DataCaChe.isLogin = true;
                    // The ticket is saved synchronously, before the next call and the thread
                    // start, because the other models read sLoginTicket from SPTool for every
                    // request.
                    SPTool.saveString("sLoginTicket",loginUserInfo.getsLoginTicket());// 保存登录凭证
                    // 获取导航图片的信息
                    requestNavigationImage(loginUserInfo.getsLoginTicket());

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            SPTool.saveInt("idUserNo",loginUserInfo.getIdUserNo());
                            SPTool.saveString("loginName",username);
                            String md5Word = MD5.md5("login_passwd#iYW$"+password);
                            SPTool.saveString("loginPassword",md5Word);
                            SPTool.saveString("grade",loginUserInfo.getGrade());
                            DataCaChe.setUserInfo(loginUserInfo);
                            SPTool.saveString("sidMsgUsername",loginUserInfo.getSidMsgUsername());
                            SPTool.saveString("sMsgLogpasswd",loginUserInfo.getsMsgLogpasswd());
                            SPTool.saveString("sXmppServeraddr",loginUserInfo.getsXmppServeraddr());
                            SPTool.saveInt("nXmppServerport",loginUserInfo.getnXmppServerport());
                            SPTool.saveString("user_code",loginUserInfo.getsUserCode());
                            SPTool.saveString("sTxtbookpicPath",loginUserInfo.getsTxtbookpicPath());
                            SPTool.saveString("TextName",loginUserInfo.getSTxtbookName());
                        }
                    }).start();
                    onLoginListener.toMainActivity(loginUserInfo);
                }
            }
            // A failed login does not reach the listener from here.
            @Override
            public void onError(Throwable e) {

            }
        },onLoginListener.getContent()),map);
    }

    /**
     * 请求导航图片数据
     */
    private void requestNavigationImage(String loginTicket) {
        Map<String,Object> map = new HashMap<>();
        map.put("sLoginTicket",loginTicket);
        HttpMethods.getInstance().startNavigation(new ProgressSubscriber<>(new SubscriberOnNextListener<NavigationImg>() {
            @Override
            public void onNext(final NavigationImg navigationImg) {
                if (navigationImg!=null){
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            int navigationSchoolId = SPTool.getInt("navigationSchoolId",0);
                            int navigationImageVersion = SPTool.getInt("navigationImageVersion",0);
                            // Images are refreshed when the school changes or the edition is at
                            // least the stored one. With school 3 and version 2 stored, a reply of
                            // school 3 edition 2 refreshes, edition 1 skips, and the defaults of 0
                            // make the first reply refresh.
                            if(navigationImg.getIdSchoolNo() != navigationSchoolId || (navigationImg.getSPicpathEdition() >= navigationImageVersion)){
                                boolean isSaveSchoolId = SPTool.saveInt("navigationSchoolId",navigationImg.getIdSchoolNo());
                                boolean isSaveImageVersion = SPTool.saveInt("navigationImageVersion",navigationImg.getSPicpathEdition());

                                // Downloads go ahead only if both preference writes report
                                // success.
                                if(isSaveSchoolId && isSaveImageVersion){
                                    //开始保存导航图片
                                    List<String> imgs = navigationImg.getBanners();
                                    if (imgs != null) {
                                        // 保存到应用目录下的 guide 文件夹，不存在则创建
                                        String path = Utils.getAppDir(UIUtils.getmContext()) + "/guide";
                                        File file = new File(path);
                                        // mkdir creates only the last folder level, so the app
                                        // directory must already exist.
                                        if (!file.exists() && !file.isDirectory()) {
                                            file.mkdir();
                                        }
                                        int i = 0;
                                        String naviGimgs = "";
                                        boolean isEmpty = false;
                                        // Non-empty URLs are joined with commas, and each one is
                                        // saved under its last path segment. For example, a/x.png
                                        // and a/y.png give "a/x.png,a/y.png" and the files
                                        // guide/x.png and guide/y.png.
                                        for (String Path : imgs) {
                                            if(StringUtil.isNotEmpty(Path)){
                                                naviGimgs = naviGimgs + (i>0?",":"");
                                                naviGimgs = naviGimgs + Path;
                                                ++i;
                                                String imageName = Path.substring(Path.lastIndexOf("/")+1);
                                                saveImage(Path,path+"/"+imageName);
                                            }else {
                                                // An empty entry stops the loop. Images before it
                                                // stay on disk, but guide_img_name keeps its old
                                                // value even though the school and version were
                                                // already updated.
                                                isEmpty = true;
                                                break;
                                            }
                                        }
                                        if(!isEmpty){
                                            SPTool.saveString("guide_img_name",naviGimgs);
                                        }
                                    }
                                }
                            }
                        }
                    }).start();
                }
            }
            @Override
            public void onError(Throwable e) {

            }
        },UIUtils.getmContext(),false),map);
    }

    /**
     * Runs on the worker thread: getBitmap fetches the image, and saveImage writes it to path at
     * quality 100.
     */
    private void saveImage(String imageUrl, String path) {
        BitmapUtil.saveImage(BitmapUtil.getBitmap(imageUrl), path, 100);
    }
}
