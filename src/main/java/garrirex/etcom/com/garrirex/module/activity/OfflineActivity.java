/*
 * Captures up to nine photos from the live camera view or from an album picker, then rotates,
 * scales and saves each one through Glide. The paths of saved files collect in imgPathList, whose
 * size drives the count badge and the nine-image limit checked before shooting, opening the album
 * and accepting results. Camera shots arrive through CameraSuccessful and album picks through
 * request 3 in onActivityResult; both fill listPath, reset index and call initImg, which saves
 * that batch one file at a time through Glide callbacks. A preview screen started with request 1
 * hands back an edited path list, and onDestroy deletes the saved files and the camera cache
 * folder.
 */
package garrirex.etcom.com.garrirex.module.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.album.Album;
import garrirex.etcom.com.garrirex.common.base.BaseActivity;
import garrirex.etcom.com.garrirex.common.constant.AppIntent;
import garrirex.etcom.com.garrirex.common.constant.Constants;
import garrirex.etcom.com.garrirex.common.util.BitmapUtil;
import garrirex.etcom.com.garrirex.common.util.BussinessUtil;
import garrirex.etcom.com.garrirex.common.util.FileUtil;
import garrirex.etcom.com.garrirex.common.util.PermissionUtils;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.ToastUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.util.Utils;
import garrirex.etcom.com.garrirex.common.util.glide.RotateTransformation;
import garrirex.etcom.com.garrirex.common.widget.CameraSurfaceView;
import garrirex.etcom.com.garrirex.module.Interface.PhotoRoadListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for every button and receives photo paths from the camera view
 * through PhotoRoadListener.
 */
public class OfflineActivity extends BaseActivity implements PhotoRoadListener, View.OnClickListener {

	private CameraSurfaceView mCameraSurfaceView;
	private Button takePicBtn, btAlbum;
	private ImageView iv_back, ivPreview, ivPhotoy;
	/**
	 * Set to true in onCreate and flipped at the end of each fly-in animation.
	 */
	private boolean isClick = true;
	/**
	 * Source paths of the batch being saved; index points at the next entry that initImg will
	 * handle.
	 */
	private List<String> listPath;
	private TextView tvImgCount;
	/**
	 * bitmapDegree 0 means each file's rotation is read from the file itself; 90 marks a camera
	 * batch.
	 */
	private int index, bitmapDegree;

	/**
	 * The most recently clicked view, used by CameraSuccessful as the start point of the fly-in
	 * animation.
	 */
	private View clickView;

	@Override
	protected void scrollHeader(int scrollY) {

	}

	@Override
	protected void setupAdapter() {

	}

	@Override
	protected void initValues() {

	}

	/**
	 * Paths of saved output images, at most nine; it is sent to the preview screen as "parament"
	 * and replaced by that screen's result.
	 */
	private ArrayList<String> imgPathList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before setContentView so the layout is inflated into a window without the status
		// bar.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		isClick = true;
		setContentView(R.layout.offline_activity);
		initView();
		initListener();
	}

	@Override
	protected void onDestroy() {
		clear();
		// Runs after clear, which has already released the camera view and deleted the saved
		// images.
		FileUtil.deleteAllFiles(new File(Utils.getAppDir(UIUtils.getmContext())
				+ CameraSurfaceView.getCacheRoad() + "/"));
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1 is the preview screen, request 3 is the album, and request 2 simply leaves
		// this screen.
		switch (requestCode) {
			case 1:
				// From the preview, result 2 exits and result 1 carries the list the user kept;
				// for example, three kept paths set the badge to 3, and an empty list hides it.
				if (resultCode == 2) {
					onBackPressed();
				} else if (resultCode == 1) {
					imgPathList = data.getStringArrayListExtra("parament");
					if (imgPathList.size() == 0) {
						tvImgCount.setVisibility(View.GONE);
					}
					tvImgCount.setText(String.valueOf(imgPathList.size()));
				}
				break;
			case 2:
				onBackPressed();
				break;
			case 3:
				if (resultCode == RESULT_OK) {
					if (Utils.hasSdcard()) {
						// The album was opened with room for 9 minus the saved count, so with six
						// saved it allows three picks.
						if (imgPathList.size() < 9) {
							listPath = Album.parseResult(data);
							// Both are reset so the batch starts at its first file and each album
							// file's own rotation is used.
							index = 0;
							bitmapDegree = 0;
							initImg();
						}
					} else {
						ToastUtil.showShort(this,"未找到存储卡，无法存储照片！");
					}
				}
				break;
		}
	}

	/**
	 * Saves listPath[index] and, on success, moves on to the next one, so the images are written
	 * one at a time in order. An image that fails to load or to be written is skipped.
	 */
	private void initImg() {
		// The chain ends once index reaches the list size, because each async callback advances
		// index before calling back in.
		if (listPath.size() > index) {
			final String path = listPath.get(index);
			// While bitmapDegree is 0 the rotation is read from each file. CameraSuccessful
			// presets 90, so camera shots never read it.
			final int degree = bitmapDegree == 0 ? BitmapUtil.getBitmapDegree(path) : bitmapDegree;
			// Memory and disk caching are off, so each path is decoded from the file itself at the
			// size given by WORK_IMG_WIDTH_HEIGHT.
			Glide.with(this)
					.load(path)
					.asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE)
					.skipMemoryCache(true)
					.transform(new RotateTransformation(this, degree))
					.into(new SimpleTarget<Bitmap>(Constants.WORK_IMG_WIDTH_HEIGHT[0], Constants.WORK_IMG_WIDTH_HEIGHT[1]) {

						@Override
						public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
							// The output under ET_PATH_CAMERA joins the time, the batch index and
							// the source file name, so two sources with the same name get
							// separate files.
							String fileName = Constants.ET_PATH_CAMERA + System.currentTimeMillis() + "_" + index + "_" + path.substring(path.lastIndexOf("/") + 1);
							File file = new File(fileName);
							if (!file.getParentFile().exists()) {
								file.getParentFile().mkdirs();
							}
							// On a failed write the partial file is removed, a toast is shown, and
							// the chain moves on to the next source.
							if (!BitmapUtil.saveImage(resource, fileName, 80)) {
								file.delete();
								ToastUtil.showShort(OfflineActivity.this, "图片保存失败");
								index++;
								initImg();
								return;
							}
							try {
								// The bitmap is recycled right after saving because nothing else
								// in this callback reads it.
								resource.recycle();
								// For camera shots the rotation is now in the saved pixels, so the
								// source's degree is reset to avoid turning it twice. Album
								// originals are left as they are.
								if (bitmapDegree != 0) {
									BitmapUtil.setPictureDegreeZero(path);
								}
								// The list may be null here after clear has run.
								if (imgPathList == null) {
									imgPathList = new ArrayList<>();
								}
								imgPathList.add(fileName);
								tvImgCount.setText(String.valueOf(imgPathList.size()));
								if (tvImgCount.getVisibility() == View.GONE)
									tvImgCount.setVisibility(View.VISIBLE);
								index++;
								initImg();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onLoadFailed(Exception e, Drawable errorDrawable) {
							index++;
							initImg();
						}
					});
		}
	}

	private void initListener() {
		ivPreview.setOnClickListener(this);
		ivPhotoy.setOnClickListener(this);
		tvImgCount.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		takePicBtn.setOnClickListener(this);
		btAlbum.setOnClickListener(this);
		mCameraSurfaceView.setPhotoRoadListener(this);
	}

	private void initView() {
		mCameraSurfaceView = (CameraSurfaceView) findViewById(R.id.cameraSurfaceView);
		takePicBtn = (Button) findViewById(R.id.takePic);
		btAlbum = (Button) findViewById(R.id.bt_album);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tvImgCount = (TextView) findViewById(R.id.tv_phoneCount);
		ivPreview = (ImageView) findViewById(R.id.iv_preview);
		ivPhotoy = (ImageView) findViewById(R.id.iv_photoy);
		// The hint image is shown only on the first launch; the flag is then stored as false, and
		// tapping the hint hides it.
		if (SPTool.getBoolean("firstamera", true)) {
			ivPhotoy.setVisibility(View.VISIBLE);
			SPTool.saveBoolean("firstamera", false);
		}
		tvImgCount.setVisibility(View.GONE);
		imgPathList = new ArrayList<>();
	}

	@Override
	public void onClick(View v) {
		clickView = v;
		switch (v.getId()) {
			case R.id.iv_back:
				onBackPressed();
				break;
			case R.id.takePic:
				// Rapid repeat taps are filtered out, and the camera fires only when the
				// permission call returns true.
				if (!BussinessUtil.getInstance().fastClick(System.currentTimeMillis())) {
					if (imgPathList.size() < 9) {
						boolean requestPermissions = PermissionUtils.
								requestPermission(this, PermissionUtils.CODE_CAMERA);
						if (requestPermissions) {
							mCameraSurfaceView.takePicture();
						}
					} else {
						ToastUtil.showShort(this,"最多只能9张图片");
					}
				}
				break;
			case R.id.iv_preview:
			case R.id.tv_phoneCount:
				// Both the preview thumbnail and the count badge open the preview, and only when
				// at least one image is saved.
				if (imgPathList.size() > 0) {
					Intent mIntent = AppIntent.getPreviewPictureActivity(this);
					mIntent.putExtra("parament", imgPathList);
					startActivityForResult(mIntent, 1);
				}
				break;
			case R.id.bt_album:
				if (imgPathList.size() < 9)
					try {
						// Request code 3 matches the album branch in onActivityResult, and the
						// pick limit is the space left under nine.
						Album.startAlbum(this, 3, 9 - imgPathList.size(), ContextCompat.getColor(UIUtils.getmContext(), R.color.theme_bg_12), ContextCompat.getColor(UIUtils.getmContext(), R.color.theme_bg_12), true);
					} catch (Exception e) {
						e.printStackTrace();
					}
				else
					ToastUtil.showShort(UIUtils.getmContext(), "最多只能9张图片");
				break;
			case R.id.iv_photoy:
				ivPhotoy.setVisibility(View.GONE);
				break;
		}
	}

	/**
	 * @param v
	 * @param start_location :图片飞入预览图的动画
	 */
	public void setAnim(final View v, int[] start_location) {
		// The moving image is placed on a full-window overlay added to the decor view, so it can
		// travel above the whole layout.
		ViewGroup anim_mask_layout = createAnimLayout();
		anim_mask_layout.addView(v);
		// To animate the view
		final View view = addViewToAnimLayout(v, start_location);
		// end_location是预览图的位置
		final int[] end_location = new int[2];
		ivPreview.getLocationInWindow(end_location);

		// For a start point of (500, 1600) and a preview at (30, 1700), X moves by -460 and Y adds
		// 30 across and 100 down, ending at (70, 1700), which is 40 px right of the preview.
		int startx = 0 - start_location[0] + 40;// 动画移动的x坐标
		int starty = end_location[1] - start_location[1];// 动画移动的y坐标

		// x轴位移的动画
		TranslateAnimation translateAnimationX = new TranslateAnimation(0, startx, 0, 0);
		// 线性插补器，匀速移动
		translateAnimationX.setInterpolator(new LinearInterpolator());
		translateAnimationX.setRepeatCount(0);//动画重复次数
		translateAnimationX.setFillAfter(true);

		// 对y轴位移的动画
		TranslateAnimation translateAnimationY = new TranslateAnimation(
				0, end_location[0], 0, starty);
		// 加速插补器
		translateAnimationY.setInterpolator(new AccelerateInterpolator());
		translateAnimationY.setRepeatCount(0);
		translateAnimationX.setFillAfter(true);

		// Passing false lets X keep its linear pace while Y accelerates, which bends the path into
		// a curve.
		AnimationSet set = new AnimationSet(false);// false：各动画使用自己的插补器
		set.setFillAfter(false);
		set.addAnimation(translateAnimationY);// 添加上下移动动画
		set.addAnimation(translateAnimationX);// 添加左右移动动画
		set.setDuration(800);// 设置动画时间
		view.startAnimation(set);

		// 动画监听器
		set.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {// 动画开始时为显示状态
				v.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// When the animation ends, the image is hidden again.
				isClick = !isClick;// 切换点击状态
				v.setVisibility(View.GONE);// 动画结束为隐藏状态
			}

		});

	}

	@Override
	public void onBackPressed() {
		// Also called from onActivityResult, so leaving through the preview clears this cache
		// folder too.
		FileUtil.deleteFile(Constants.ET_PATH_IMAGE_CACHE);
		finish();
	}

	/**
	 * @Description：创建动画层
	 */
	private ViewGroup createAnimLayout() {
		// The decor view is the window's top view, so the overlay covers the whole screen.
		ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
		// 返回 Activity 的顶级视图在顶视图添加一个view，并填充布局
		LinearLayout animLayout = new LinearLayout(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		animLayout.setLayoutParams(lp);
		animLayout.setBackgroundResource(android.R.color.transparent);
		rootView.addView(animLayout);
		return animLayout;
	}

	/**
	 * @param view
	 * @param location :将图片添加到动画层
	 */
	private View addViewToAnimLayout(View view, int[] location) {
		// The start point becomes the view's left and top margins, which places it at the clicked
		// spot inside the overlay.
		int x = location[0];
		int y = location[1];
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = x;
		lp.topMargin = y;
		view.setLayoutParams(lp);
		return view;
	}

	@Override
	public void CameraSuccessful(String imagePath, int degree) {
		// An empty path is ignored, and so is a shot taken when nine images are already saved.
		if (!StringUtil.isEmpty(imagePath) && imgPathList.size() < 9) {
			if (listPath == null) {
				listPath = new ArrayList<>();
			}
			// A camera batch holds this one shot; the preset 90 is used as its rotation instead of
			// reading one from the file.
			bitmapDegree = 90;
			listPath.clear();
			listPath.add(imagePath);
			index = 0;
			initImg();

			//图片动画
			int[] start_location = new int[2];
			// clickView must have been set by an earlier click, normally the shutter button, or
			// this line has no view to read.
			clickView.getLocationInWindow(start_location);
			ImageView mImageView = new ImageView(this);
			mImageView.setImageResource(R.mipmap.image_2x);
			setAnim(mImageView, start_location);
		}
	}

	/**
	 * Called from onDestroy: releases the camera view, deletes every saved image, and drops both
	 * lists, leaving imgPathList null.
	 */
	public void clear() {
		if (ivPreview != null) {
			ivPreview.setOnClickListener(this);
		}
		if (ivPhotoy != null) {
			ivPhotoy.setOnClickListener(this);
		}
		if (tvImgCount != null) {
			tvImgCount.setOnClickListener(this);
		}
		if (iv_back != null) {
			iv_back.setOnClickListener(this);
		}
		if (takePicBtn != null) {
			takePicBtn.setOnClickListener(this);
		}
		if (btAlbum != null) {
			btAlbum.setOnClickListener(this);
		}
		if (mCameraSurfaceView != null) {
			mCameraSurfaceView.clear();
			mCameraSurfaceView = null;
		}
		if (imgPathList != null) {
			for (String img : imgPathList) {
				FileUtil.deleteFile(img);
			}
			imgPathList.clear();
			imgPathList = null;
		}
		if (listPath != null) {
			listPath.clear();
			listPath = null;
		}
		// Asks the runtime for a garbage collection after the bitmaps and lists have been
		// released.
		System.gc();

	}
}
