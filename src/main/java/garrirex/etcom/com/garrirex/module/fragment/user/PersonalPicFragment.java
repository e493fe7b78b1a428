/*
 * Shows the logged-in user's portrait and lets the user replace it. The right title image opens
 * the presenter's popup. An album pick started by startAlbum returns in onActivityResult, where
 * Glide decodes the chosen file rotated by bitmapDegree, the bitmap is cropped and written as a
 * JPEG, and a background thread hands the saved path to the presenter's setPic. A message with
 * what 0, posted to the Handler registered in MessageHandlerList under this class, carries a path
 * string that setUserPic loads into the ImageView. clear() unregisters that Handler and drops view
 * and list references.
 */
package garrirex.etcom.com.garrirex.module.fragment.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.UserInfo;
import garrirex.etcom.com.garrirex.common.album.Album;
import garrirex.etcom.com.garrirex.common.album.util.AlbumUtils;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.constant.Constants;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.BitmapUtil;
import garrirex.etcom.com.garrirex.common.util.FileUtil;
import garrirex.etcom.com.garrirex.common.util.MessageHandlerList;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.ToastUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.util.Utils;
import garrirex.etcom.com.garrirex.common.util.glide.GlideUtil;
import garrirex.etcom.com.garrirex.common.util.glide.RotateTransformation;
import garrirex.etcom.com.garrirex.module.DAO.LoginUserDao;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.presenter.UserPicPresenter;
import garrirex.etcom.com.garrirex.view.IUserPicView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class PersonalPicFragment extends BaseFragment<IUserPicView, UserPicPresenter> implements
        OnCodeBack, View.OnClickListener, IUserPicView {
    /**
     * Request code passed to Album.startAlbum; onActivityResult matches it as the literal 1, so
     * the two values must stay equal.
     */
    private static int CAMERA_REQUEST_CODE = 1;//调用相册或者相机的选择码
    private ImageView iv_personalPic;
    private Handler mHandler;
    /**
     * Paths from the last album result; only the first entry is ever used.
     */
    private List<String> listPath;
    /**
     * Set inside the Glide callback and then read by the upload thread, so it holds the path of
     * the most recently saved file.
     */
    private String absolutePath;//头像保存到SD卡上的正确路径
    /**
     * Rotation applied when decoding the picked file. startAlbum resets it to 0 and
     * setBitmapDegree lets the presenter set it; if it is still 0 when a result arrives, it is
     * taken from BitmapUtil.getBitmapDegree on the picked path.
     */
    private int bitmapDegree;//纠正后图片的角度
    @Override
    protected void initTitle() {
        // Hides the activity's radio group, records this class as the activity TAG and routes the
        // activity's code-back to this fragment.
        getMainActivity().isShowRadioGroup(View.GONE).setTAG(getClass()).setCodeBack(this);
        titleManageUtil = new TitleManageUtil(getMainActivity(), View.VISIBLE);
        titleManageUtil.setMainTitleText("个人头像");
        titleManageUtil.isShowLeftImage(View.VISIBLE);
        titleManageUtil.setLeftImage(R.mipmap.back);
        titleManageUtil.isShowRightImage(View.VISIBLE);
        titleManageUtil.setRightImage(R.mipmap.hide);
        titleManageUtil.initTitleClickListener(this);
    }

    @Override
    protected void initView() {
        rootView = UIUtils.inflate(R.layout.fragment_personal_pic);
        TAG = getMainActivity().getTAG();
        iv_personalPic = (ImageView) rootView.findViewById(R.id.iv_personalPic);
    }

    @Override
    protected void initListener() {
        // new Handler() binds to the Looper of the thread running initListener. Registering it by
        // class lets other components post to this screen without holding the fragment.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                handleMsg(msg);
            }
        };
        MessageHandlerList.addHandler(getClass(), mHandler);
    }

    @Override
    protected void initData() {
        // Loads the portrait URL stored for the logged-in user; if loading fails, the default
        // circle image is shown instead.
        UserInfo userInfo = LoginUserDao.queryUserInfo();
        GlideUtil.getGlide(getMainActivity())
                .load(userInfo.getsIconPortrait())
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .error(R.mipmap.default_circle_pic)
                .into(iv_personalPic);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:// 左侧返回
                onCodeBack();
                break;
            case R.id.right_img:
                /**
                 * 设置个人头像
                 */
                getPresenter().showPopupWindow(v);
                break;
            default:
                break;
        }
    }

    /**
     *
     * handle多个msg里面具体的方法
     *
     * @param msg
     */
    private void handleMsg(Message msg) {
        // Only what 0 is handled, and it requires msg.obj to be a String path; other codes are
        // ignored.
        switch (msg.what) {
            case 0:
                String imgPath = (String) msg.obj;
                setUserPic(imgPath);
                break;
            default:
                break;
        }
    }
    @Override
    public void setBitmapDegree(int bitmapDegree) {
        this.bitmapDegree = bitmapDegree;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 调用相机和相册都在这里
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            // Only request code 1, the album request started in startAlbum, is handled.
            switch (requestCode) {
                case 1:
                // Without external storage nothing is read, and a toast says the photo cannot be
                // stored.
                if (Utils.hasSdcard()) {
                    listPath = Album.parseResult(data);
                    // Album.parseResult may return nothing, so the "img_result" string-list extra
                    // is the fallback source of paths.
                    if (listPath == null || listPath.size() == 0) {
                        listPath = data.getStringArrayListExtra("img_result");
                    }
                    if (listPath != null && listPath.size() > 0) {
                        String path = listPath.get(0);
                        // A non-zero degree set earlier through setBitmapDegree takes precedence;
                        // only a 0 is replaced by the degree read from the file.
                        if (bitmapDegree==0) {
                            bitmapDegree = BitmapUtil.getBitmapDegree(path);
                        }
                        // Disk and memory caches are bypassed so the file is decoded fresh. It is
                        // then rotated by bitmapDegree and delivered at the ICON_IMG_WIDTH_HEIGHT
                        // target size.
                        Glide.with(this)
                                .load(path)
                                .asBitmap()
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true)
                                .transform(new RotateTransformation(getContext(), bitmapDegree))
                                .into(new SimpleTarget<Bitmap>(Constants.ICON_IMG_WIDTH_HEIGHT[0], Constants.ICON_IMG_WIDTH_HEIGHT[1]) {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        try {
                                            // A millisecond-precision timestamp name in the
                                            // pattern yyyyMMdd_HHmmssSSS gives each save its own
                                            // file under ET_PATH_CAMERA.
                                            String outFilePath = AlbumUtils.getNowDateTime("yyyyMMdd_HHmmssSSS") + ".jpg";
                                            String path = Constants.ET_PATH_CAMERA;
                                            File file = new File(path, outFilePath);
                                            absolutePath = file.getAbsolutePath();
                                            // Creates the directory tree on first use so that
                                            // opening the FileOutputStream does not fail.
                                            if (!file.getParentFile().exists()) {
                                                file.getParentFile().mkdirs();
                                            }
                                            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                                            // The delivered bitmap is cropped by
                                            // BitmapUtil.ImageCrop and written as JPEG at quality
                                            // 80. The stream is flushed and closed before the
                                            // cropped bitmap is recycled.
                                            Bitmap bitmap = BitmapUtil.ImageCrop(resource, true);
                                            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                                            bos.flush();
                                            bos.close();
                                            if (bitmap != null) {
                                                bitmap.recycle();
                                            }
                                            // The pixels already carry the rotation, so the saved
                                            // file's degree is set to zero through BitmapUtil.
                                            BitmapUtil.setPictureDegreeZero(absolutePath);
                                            if (bitmapDegree>0) {
                                                FileUtil.deleteFile("/ImageCache");
                                            }
                                            // The upload through setHeadIcon runs on a new thread
                                            // rather than inside this Glide callback.
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    setHeadIcon(absolutePath);
                                                }
                                            }).start();
                                        } catch (Exception e) {
                                            // Any failure while saving is logged and shown to the
                                            // user, and no upload starts.
                                            e.printStackTrace();
                                            ToastUtil.showShort(UIUtils.getmContext(), "头像保存失败！");
                                        }
                                    }
                                });

                    }
                } else {
                    ToastUtil.showShort(UIUtils.getmContext(), "未找到存储卡，无法存储照片！");
                }
                break;
                default:
                    break;
            }
        }
    }
    /**
     * 设置头像
     */
    public void setHeadIcon(String imgPath) {
        // Delegates the upload of the saved file to the presenter; onActivityResult calls it from
        // a background thread.
        getPresenter().setPic(imgPath);
    }

    @Override
    public void onCodeBack() {
        // Returns to the fragment identified by TAG, which initView read from the activity, then
        // removes this fragment through FragmentFactory.
        FragmentFactory.startFragment(getMainActivity(), TAG);
        FragmentFactory.removeFragment(PersonalPicFragment.class);
    }
    @Override
    public void setUserPic(String path) {
        // clear() nulls the view, so a call that arrives after teardown does nothing.
        if (iv_personalPic!=null) {
            Glide.with(UIUtils.getmContext())
                    .load(path)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .error(R.mipmap.default_circle_pic)
                    .crossFade()
                    .into(iv_personalPic);
        }
    }

    @Override
    public void startForResult(Intent intentFromGallery, int albumFinish) {
        // Lets the presenter start an activity whose result comes back to this fragment's
        // onActivityResult.
        startActivityForResult(intentFromGallery, albumFinish);
    }

    @Override
    public void startAlbum() {
        /**
         * @param fragment
         * 一个fragment作为起始
         * @param requestCode
         * 请求码
         * @param maxCount
         * 图片的最大数量 1即为单选
         * @param titleColor
         * 标题栏颜色
         * @param contentColor
         * 内容颜色
         */
        setBitmapDegree(0);
        // bitmapDegree was just reset to 0 so that a degree from an earlier pick does not rotate
        // this one. The result returns to onActivityResult with request code 1.
        Album.startAlbum(this, CAMERA_REQUEST_CODE, 1,
                ContextCompat.getColor(UIUtils.getmContext(), R.color.theme_bg_12),
                ContextCompat.getColor(UIUtils.getmContext(), R.color.theme_bg_12), true);
    }

    @Override
    public Context getContent() {
        // Exposes the fragment's Context to the presenter through IUserPicView.
        return getContext();
    }

    @Override
    public UserPicPresenter createPresenter() {
        return new UserPicPresenter(getContext());
    }

    @Override
    public void clear() {
        // Unregistering the Handler from MessageHandlerList stops posts addressed by class from
        // reaching this torn-down fragment. The path list is emptied before its reference is
        // dropped.
        iv_personalPic = null;
        mHandler = null;
        if (listPath!=null) {
            listPath.clear();
            listPath = null;
        }
        mHandler = null;
        MessageHandlerList.removeHandler(getClass());
        super.clear();
    }


}
