/*
 * Runs one chat conversation screen. It loads the stored history for the peer named in its
 * arguments, shows it in a list, and lets the user send text, album images, camera photos or
 * selected files. Text messages are saved through MsgDAO and handed to a message service by a
 * package-local "serviceMessage" broadcast. Images and files are saved locally, uploaded as
 * multipart parts through HttpMethods and announced through the adapter's UpdataDialog. A
 * broadcast receiver, registered in onResume and unregistered in exit, either sends files cached
 * in DataCaChe or reloads the list when a message from this peer arrives. The state in
 * mStatus_send_add decides what the add/send button does and what the back key closes.
 */
package garrirex.etcom.com.garrirex.module.fragment.user;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.FileBean;
import garrirex.etcom.com.garrirex.bean.Msg;
import garrirex.etcom.com.garrirex.bean.PushInfo;
import garrirex.etcom.com.garrirex.bean.ReceiveMessageEvent;
import garrirex.etcom.com.garrirex.common.adapter.MessageListAdapter;
import garrirex.etcom.com.garrirex.common.album.Album;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.response.EtResponse;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.GsonUtil;
import garrirex.etcom.com.garrirex.common.util.ProgressUpLoadBody;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.ToastUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.widget.percent.support.PercentLinearLayout;
import garrirex.etcom.com.garrirex.module.DAO.MsgDAO;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.presenter.IUserBasePresenter;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserBaseView;
import garrirex.etcom.com.garrirex.view.IUserDailogView;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import org.jivesoftware.smack.XMPPException;

/**
 * 消息界面的点击一个条目后的对话fragment
 */
public class ChatFragment extends BaseFragment implements OnCodeBack, View.OnClickListener, IUserDailogView, View.OnTouchListener, IUserBaseView {

    /**
     * Request code for the album picker; onActivityResult treats a result with this code and
     * non-null data as a list of image paths.
     */
    public final static int IMAGE = 1;
    private int type = IMAGE;
    private String sNickName;
    /**
     * Timestamp taken when the camera opens. It names the output file and is read again in
     * onActivityResult to find it, e.g. 12345 becomes 12345.jpg in the external storage root.
     */
    private long time;
    private ListView mListView_messages;
    private TextView mView_addPicture;
    private TextView mView_addFile;
    private TextView mTv_send;
    private EditText mEt_txtContent;
    private PercentLinearLayout mLayout_sendOther;
    private PercentLinearLayout mLayout_sendTxt;
    /**
     * Backing list of the adapter. It is replaced on every onResume and on each matching
     * broadcast, and set to null by clear().
     */
    private List<Msg> mList_message;
    private MessageListAdapter mAdapter_messageList;
    private String sIconPortrait; // 头像
    /**
     * Peer login name from the arguments. Joined with the fixed domain suffix, it forms the
     * address used for DAO lookups, message senders and the image upload msgid.
     */
    private String sLoginName;
    private String idTeacherNo;
    private TextView mView_add_takePicture;
    /**
     * Image paths produced by the album or camera result and consumed right after by
     * showUpLoadImgs.
     */
    private List<String> pathList;
    private ImageView mIv_add;
    private View mView_send_add;
    private TextView mTextView_add;
    /**
     * Input-bar states held in mStatus_send_add: KEYBOARD means text entry is active, OHTER means
     * the extra panel (album, camera, file) is shown, SEND means the field has text so the button
     * sends, and NONE means everything is closed.
     */
    public final int STATUS_KEYBOARD = 0;  // 键盘已经打开
    public final int STATUS_OHTER = 1;  // 其他选项已经打开
    public final int STATUS_SEND = 2;  // 发送已经打开
    public final int STATUS_NONE = 3; // 键盘已经关闭,其他选项关闭,发送已经关闭;
    /**
     * Starts at NONE, matching initView, which hides the panel and shows the add icon.
     */
    public int mStatus_send_add = STATUS_NONE;  // 一开始没有键盘,没有其他;
    /**
     * Guards registerReceiver and unregisterReceiver. onResume can run many times, but it
     * registers myBroadcastReceiver at most once until exit unregisters it.
     */
    private boolean mReceiverRegistered;

    @Override
    protected void initTitle() {

        // Hides the activity's bottom radio group and registers this fragment as the OnCodeBack
        // target, so onCodeBack handles back presses while this screen is shown.
        getMainActivity().isShowRadioGroup(View.GONE).setTAG(getClass()).setCodeBack(this);
        titleManageUtil = new TitleManageUtil(getMainActivity(), 0);
        titleManageUtil.isShowLeftImage(View.VISIBLE);
        titleManageUtil.setLeftImage(R.mipmap.back);
        // 初始化标题点击事件
        titleManageUtil.initTitleClickListener(this);

    }

    @Override
    protected void initView() {


        // Every view field is bound here. onResume, the listeners and the state updates use these
        // fields without null checks.
        rootView = UIUtils.inflate(R.layout.chatdialog_fragment_layout);
        TAG = getMainActivity().getTAG();
        mListView_messages = (ListView) rootView.findViewById(R.id.lv_dialog);
        mEt_txtContent = (EditText) rootView.findViewById(R.id.et_content);
        mTv_send = (TextView) rootView.findViewById(R.id.btn_send);
        mView_addPicture = (TextView) rootView.findViewById(R.id.take_picture);
        mView_add_takePicture = (TextView) rootView.findViewById(R.id.take_photo);
        mView_addFile = (TextView) rootView.findViewById(R.id.take_file);
        mIv_add = (ImageView) rootView.findViewById(R.id.iv_add);
        mLayout_sendOther = (PercentLinearLayout) rootView.findViewById(R.id.ll_select);
        mLayout_sendTxt = (PercentLinearLayout) rootView.findViewById(R.id.input_layout);
        mView_send_add = rootView.findViewById(R.id.fl_add_send);

        // Same visibility as STATUS_NONE in updateSendAddView: panel hidden, add icon shown, send
        // text hidden.
        closeSendOtherLayout();
        mIv_add.setVisibility(View.VISIBLE);
        mTv_send.setVisibility(View.GONE);


    }

    @Override
    protected void initListener() {
        // One button serves both add and send. On press it sends when the state is SEND; otherwise
        // it steps the state with clickChangeSendAddStatus and applies the new state to the views.
        mView_send_add.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (mStatus_send_add == STATUS_SEND) {
                        sendMessage();
                    } else {
                        clickChangeSendAddStatus();
                        updateSendAddView();
                    }
                }
                // Returns true for every event, so the view consumes the whole gesture. Only
                // ACTION_DOWN triggers work, so a tap acts once and not again on release.
                return true;
            }
        });

        mEt_txtContent.setOnClickListener(this);

        mEt_txtContent.setOnEditorActionListener(new MyOnEditorActionListener());

        // Gaining focus moves the state to KEYBOARD and hides the panel, so the keyboard and the
        // panel are never both open after a focus change.
        mEt_txtContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mStatus_send_add = STATUS_KEYBOARD;
                    closeSendOtherLayout();
                }
            }
        });

        // Every edit recomputes the state through editChangeSendAddStatus, which decides whether
        // the next button press sends or toggles.
        mEt_txtContent.addTextChangedListener(mTextWatcher);

        mView_addPicture.setOnClickListener(this);
        mView_add_takePicture.setOnClickListener(this);
        mView_addFile.setOnClickListener(this);

        mListView_messages.setOnItemClickListener(new MyOnItemClickListener());
    }

    @Override
    protected void initData() {

    }

    private class MyOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Only rows with isComing 0 and type "2" (file) open the download screen. Messages
            // sent from here are stored with isComing 1, so tapping them does nothing.
            if (mList_message.get(position).getIsComing() == 0 && (mList_message.get(position).getType().equals("2"))) {
                Bundle bundle = new Bundle();
                // bak1 to bak4 hold path, name, size and type, the same layout setFileMessages
                // writes. fileType comes from bak4 and fileSize from bak3.
                bundle.putString("filePath", mList_message.get(position).getBak1());
                bundle.putString("fileName", mList_message.get(position).getBak2());
                bundle.putString("fileType", mList_message.get(position).getBak4());
                bundle.putString("fileSize", mList_message.get(position).getBak3());
                BaseFragment downloadFragment = FragmentFactory.getFragment(FileDownloadFragment.class);
                downloadFragment.setArguments(bundle);
                FragmentFactory.startFragment(getMainActivity(), downloadFragment);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resize mode lets the layout shrink above the keyboard while chatting; onStop switches
        // back to hidden/pan.
        MainActivity.getMainActivity().getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 接收通知推送广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("etcom.com.garrirex.msgoper");
        if (!mReceiverRegistered) {
            MainActivity.getMainActivity().registerReceiver(myBroadcastReceiver, filter);
            mReceiverRegistered = true;
        }


        //获取启动fragment传进来的值
        idTeacherNo = getArguments().getString("idTeacherNo");
        // Arguments are reread on each resume, so getArguments() must be non-null whenever this
        // fragment resumes.
        sIconPortrait = getArguments().getString("sIconPortrait");
        sLoginName = getArguments().getString("sLoginName");
        sNickName = getArguments().getString("sNickName");


        titleManageUtil.setMainTitleText(sNickName);

        // Before loading, stored messages from this peer get the current portrait and have their
        // read flag written as 0.
        MsgDAO.updateImgePathByFromUser(sLoginName + "@xmpp.example", sIconPortrait);
        MsgDAO.updateReadedByFromUser(sLoginName + "@xmpp.example", 0);

        // Loads the history between the peer address and the logged-in user's address. A new
        // adapter is built each time instead of updating the old one.
        mList_message = MsgDAO.getMessagebyFromUser(sLoginName + "@xmpp.example", DataCaChe.getmUserInfo().getsLoginName() + "@xmpp.example");
        mAdapter_messageList = new MessageListAdapter(MainActivity.getMainActivity(), mList_message);
        mListView_messages.setAdapter(mAdapter_messageList);
        // Scrolls to the newest entry, the last index; for 10 messages that is position 9.
        mListView_messages.setSelection(mList_message.size() - 1);

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Title back image: same exit path as a back press when nothing is open.
            case R.id.left_img:
                exit();
                break;
            case R.id.et_content:
                mListView_messages.setSelection(mList_message.size() - 1);
                break;

            case R.id.take_picture:
                type = 4;
                // Picked images come back in onActivityResult under the IMAGE request code.
                Album.startAlbum(this, IMAGE, 9);
                closeSendOtherLayout();
                break;

            case R.id.take_photo:
                takePhoto();
                closeSendOtherLayout();
                break;

            case R.id.take_file:
                type = 2;
                // File messages are not sent here. They go out later, when myBroadcastReceiver
                // gets the "update" message and reads DataCaChe.
                FragmentFactory.startFragment(getMainActivity(), SelectFileFragment.class);
                closeSendOtherLayout();
                break;

        }

    }

    /**
     * Applies mStatus_send_add to the views. Only SEND swaps the add icon for the send text.
     * KEYBOARD focuses the field and opens the keyboard, OHTER and NONE clear focus and hide it,
     * and every state except OHTER hides the panel.
     */
    private void updateSendAddView() {
        switch (mStatus_send_add) {
            case STATUS_KEYBOARD:
                mIv_add.setVisibility(View.VISIBLE);
                mTv_send.setVisibility(View.GONE);
                closeSendOtherLayout();
                mEt_txtContent.requestFocus();
                openKeyBoard();
                break;
            case STATUS_OHTER:
                mIv_add.setVisibility(View.VISIBLE);
                mTv_send.setVisibility(View.GONE);
                openSendOtherLayout();
                mEt_txtContent.clearFocus();
                closeKeyBoard();
                break;
            case STATUS_SEND:
                mIv_add.setVisibility(View.GONE);
                mTv_send.setVisibility(View.VISIBLE);
                closeSendOtherLayout();
                break;
            case STATUS_NONE:
                mIv_add.setVisibility(View.VISIBLE);
                mTv_send.setVisibility(View.GONE);
                closeSendOtherLayout();
                mEt_txtContent.clearFocus();
                closeKeyBoard();
                break;
        }
    }

    /**
     * Transition used by button presses: NONE to OHTER, OHTER to KEYBOARD, KEYBOARD to OHTER, so
     * repeated taps alternate between panel and keyboard. SEND is left unchanged because the
     * button sends in that state instead.
     */
    private void clickChangeSendAddStatus() {

        if (mStatus_send_add == STATUS_NONE) {
            mStatus_send_add = STATUS_OHTER;
        } else if (mStatus_send_add == STATUS_OHTER) {
            mStatus_send_add = STATUS_KEYBOARD;
        } else if (mStatus_send_add == STATUS_KEYBOARD) {
            mStatus_send_add = STATUS_OHTER;
        }
    }

    private void closeSendOtherLayout() {
        mLayout_sendOther.setVisibility(View.GONE);
    }

    private void openSendOtherLayout() {
        mLayout_sendOther.setVisibility(View.VISIBLE);
    }

    private void openKeyBoard() {
        // If input is already active, it first hides the keyboard and then toggles. The toggle
        // therefore starts from a hidden keyboard and ends up showing it.
        if (getMainActivity().getInputMethod() != null) {
            if (getMainActivity().getInputMethod().isActive()) {
                closeKeyBoard();
                getMainActivity().getInputMethod().toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            } else {
                getMainActivity().getInputMethod().toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    private void closeKeyBoard() {
        if (getMainActivity().getInputMethod() != null &&
                getMainActivity().getInputMethod().isActive()) {
            // Uses the decor view's window token, so no particular focused view is needed to hide
            // the keyboard.
            getMainActivity().getInputMethod().hideSoftInputFromWindow(
                    getActivity().getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void takePhoto() {


        // Runtime permission applies only from Android M; below that the camera opens directly.
        // When permission is missing it is requested, and the camera is not opened in this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            int checkCallPhonePermission = ContextCompat.checkSelfPermission(UIUtils.getmContext(), Manifest.permission.CAMERA);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(MainActivity.getMainActivity(), new String[]{Manifest.permission.CAMERA}, 222);
            } else {
                openCamra();
            }
        } else {
            openCamra();
        }
    }

    private void openCamra() {
        time = System.currentTimeMillis();
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断存储卡是否可以用，可用进行存储
        if (SPTool.hasSdcard()) {
            // A full-size output file is requested only when storage is available. Without storage
            // the intent runs without EXTRA_OUTPUT, and onActivityResult shows the no-storage
            // toast.
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(Environment
                            .getExternalStorageDirectory(), time + ".jpg")));
        }
        // Request code 2 marks camera results in onActivityResult.
        startActivityForResult(intentFromCapture, 2);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked. The album path relies on data being non-null and the camera
        // path on the expected file existing, so a capture that leaves no file sends nothing.
        if (requestCode == IMAGE && data != null) {
            pathList = Album.parseResult(data);
            showUpLoadImgs();
        } else if (requestCode == 2) {
            if (SPTool.hasSdcard()) {
                pathList = new ArrayList<String>();
                // Rebuilds, from the saved time value, the same path that openCamra passed as
                // EXTRA_OUTPUT.
                File tempFile = new File(Environment.getExternalStorageDirectory() + "/" + time + ".jpg");
                if (tempFile.exists()) {
                    pathList.add(tempFile.getPath());
                    showUpLoadImgs();
                }
            } else {
                Toast.makeText(getActivity(), "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void upLoadImages(List<String> pathList, String type) {
        // Form fields are the login ticket, the type, and msgid set to the peer address. One part
        // per file follows, named by index: two images give uploadFile0 and uploadFile1.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        // 图片
        builder.addFormDataPart("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        builder.addFormDataPart("type", type);
        builder.addFormDataPart("msgid", sLoginName + "@xmpp.example");
        for (int i = 0; i < pathList.size(); i++) {
            File file = new File(pathList.get(i));
            // Progress callbacks only log here; unlike upLoadFile, image progress is not shown in
            // the list.
            ProgressUpLoadBody imageBody = new ProgressUpLoadBody(file, new ProgressUpLoadBody.UploadCallbacks() {
                @Override
                public void onProgressUpdate(int percentage) {
                    Log.e("Tag", percentage + "----------");
                }

                @Override
                public void onError() {
                }

                @Override
                public void onFinish() {
                    Log.e("Tag", "onRequestQuestionDataListener");
                }
            });
            builder.addFormDataPart("uploadFile" + i, file.getName(), imageBody);

        }
        // The body is built only to obtain its parts list, which is what sendFile takes.
        List<MultipartBody.Part> parts = builder.build().parts();
        HttpMethods.getInstance().sendFile(new ProgressSubscriber<>(new
                SubscriberOnNextListener<EtResponse>() {
                    @Override
                    public void onNext(EtResponse etResponse) {
                        // A code of 0 or above counts as success; -1 or below shows the failure
                        // toast.
                        if (etResponse.getCode() > -1) {
                            ToastUtil.showShort(UIUtils.getmContext(), "图片发送成功");
                        } else {
                            ToastUtil.showShort(UIUtils.getmContext(), "图片发送失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }, UIUtils.getmContext(), false), parts);
    }

    /**
     * Turns pathList into outgoing image messages. Each gets type "4", isComing 1 and its path in
     * bak1, and is appended to the adapter and inserted into MsgDAO in the same order; one
     * notifyDataSetChanged after the loop redraws them all.
     */
    private void showUpLoadImgs() {
        List<Msg> msgs = new ArrayList<>();
        for (int i = 0; i < pathList.size(); i++) {
            Msg msg = new Msg();
            msg.setType("4");
            msg.setIsComing(1);
            msg.setContent("");
            msg.setBak1(pathList.get(i));
            msg.setFromUser(sLoginName + "@xmpp.example");
            msg.setImgPath(DataCaChe.getmUserInfo().getsIconPortrait());
            msg.setToUser(SPTool.getString("loginName", "") + "@xmpp.example");
            msg.setDate(System.currentTimeMillis());
            Log.e("TAG", "现在时间 " + System.currentTimeMillis());
            msgs.add(msg);
            mAdapter_messageList.addItem(msg);
            MsgDAO.insert(msg);

        }

        mAdapter_messageList.notifyDataSetChanged();

        PushInfo pushInfo = new PushInfo();
        // The push content is a JSON array of all the paths. msgid is the id of the last row
        // inserted, which is the last image of this batch.
        pushInfo.setContent(new Gson().toJson(pathList));
        pushInfo.setImgPath(DataCaChe.getmUserInfo().getsIconPortrait());
        pushInfo.setName(DataCaChe.getmUserInfo().getsNickName());
        pushInfo.setMsgid(MsgDAO.queryTheLastMsgId() + "");
        pushInfo.setType("4");

        // Upload starts before UpdataDialog. The index passed is that of the last new message
        // within this batch: 3 images give 2.
        upLoadImages(pathList, "4");
        try {
            mAdapter_messageList.UpdataDialog(pushInfo, sLoginName + "@xmpp.example", msgs.size() - 1, sLoginName);
        } catch (XMPPException e) {
            e.printStackTrace();
            ToastUtil.showShort(UIUtils.getmContext(), "图片发送失败");
        }

    }


    /**
     * Hides the keyboard, shows MessageFragment and removes this fragment. The receiver is
     * unregistered only when the flag says it is registered, since unregistering an unregistered
     * receiver throws IllegalArgumentException.
     */
    public void exit() {
        // 关闭软键盘
        closeKeyBoard();
        FragmentFactory.startFragment(getMainActivity(), MessageFragment.class);
        FragmentFactory.removeFragment(getClass());
        if (mReceiverRegistered) {
            MainActivity.getMainActivity().unregisterReceiver(myBroadcastReceiver);
            mReceiverRegistered = false;
        }
    }

    @Override
    public void onCodeBack() {
        if (mStatus_send_add == STATUS_NONE) {
            exit();
        } else if (mStatus_send_add == STATUS_SEND) {
            closeKeyBoard();
            mStatus_send_add = STATUS_NONE;
        } else if (mStatus_send_add == STATUS_KEYBOARD) {
            closeKeyBoard();
            mStatus_send_add = STATUS_NONE;
        } else if (mStatus_send_add == STATUS_OHTER) {
            closeSendOtherLayout();
            mStatus_send_add = STATUS_NONE;
        }
    }

    @Override
    public void setContent(Object o) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mListView_messages.setSelection(mList_message.size() - 1);
                break;
        }
        return false;
    }

    /**
     * 发送文字消息
     */
    private boolean sendMessage() {
        // Empty input is refused with a toast and returns false, which the editor-action listener
        // passes on, leaving the action unconsumed. Whitespace-only text is not treated as empty.
        String content = mEt_txtContent.getText().toString();
        // 判断是否发送内容为空
        if (content.equals("")) {
            ToastUtil.showShort(getContext(), "发送内容不能为空");
            return false;
        }

        // Saved as type "1" with isComing 1 and shown in the list before anything is handed to the
        // service.
        Msg msg = new Msg();
        msg.setType("1");
        msg.setIsComing(1);
        msg.setContent(content);
        msg.setFromUser(sLoginName + "@xmpp.example");
        msg.setImgPath(DataCaChe.getmUserInfo().getsIconPortrait());
        msg.setToUser(SPTool.getString("loginName", "") + "@xmpp.example");
        msg.setDate(System.currentTimeMillis());
        Log.e("TAG", "现在时间 " + System.currentTimeMillis());

        mAdapter_messageList.addItem(msg);
        mAdapter_messageList.notifyDataSetChanged();

        // Inserted before the push info is built, so queryTheLastMsgId returns this message's row
        // id.
        MsgDAO.insert(msg);
        // 通过广播交给消息服务发送
        PushInfo pushInfo = new PushInfo();
        pushInfo.setContent(content);
        pushInfo.setImgPath(DataCaChe.getmUserInfo().getsIconPortrait());
        pushInfo.setName(DataCaChe.getmUserInfo().getsNickName());
        pushInfo.setMsgid(MsgDAO.queryTheLastMsgId() + "");
        pushInfo.setType("1");
        ReceiveMessageEvent messageEvent = new ReceiveMessageEvent();
        messageEvent.setPushInfo(pushInfo);
        // The event carries the PushInfo plus the peer address as its content, serialized to JSON
        // below.
        messageEvent.setContent(sLoginName + "@xmpp.example");

        Intent intentOperMsg = new Intent("serviceMessage");
        // Limited to this app's package, so only its own receivers get the JSON message.
        intentOperMsg.setPackage(UIUtils.getmContext().getPackageName());
        intentOperMsg.putExtra("msgInfo", new Gson().toJson(messageEvent));
        UIUtils.getmContext().sendBroadcast(intentOperMsg);

        mListView_messages.setSelection(mList_message.size() - 1);
        // Clearing the field fires the text watcher with empty text, which sets the state back to
        // KEYBOARD.
        mEt_txtContent.setText("");
        return true;
    }

    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String content = s.toString();
            editChangeSendAddStatus(content);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private void editChangeSendAddStatus(String content) {
        // Only the state changes here; the button's look is updated the next time
        // updateSendAddView runs. For example, typing "hi" gives SEND, and deleting it again gives
        // KEYBOARD.
        if (TextUtils.isEmpty(content)) {
            mStatus_send_add = STATUS_KEYBOARD;
        } else {
            mStatus_send_add = STATUS_SEND;
        }
    }

    private class MyOnEditorActionListener implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Any editor action, such as the keyboard's send key, tries to send; the return value
            // tells the editor whether the action was consumed.
            return sendMessage();
        }
    }


    @Override
    public IUserBasePresenter createPresenter() {
        return new MvpBasePresenter<>(getContext());
    }

    /**
     * Receiver for the app's message-operation action. It is created with the fragment but
     * registered only between onResume and exit.
     */
    private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, Intent intent) {
            // The msgInfo extra must be present, since equals is called on it. The literal
            // "update" acts as a command; anything else is parsed as Msg JSON.
            if (intent.getStringExtra("msgInfo").equals("update")) {
                // 选中的文件已准备好,发送文件消息
                setFileMessages();
            } else {
                String msgJson = intent.getStringExtra("msgInfo");
                // Only a sender equal to this peer's address, or containing the second marker
                // string in the check, refreshes the screen; other senders are ignored here.
                Msg msg = GsonUtil.parseJson(msgJson, Msg.class);
                // 推送过来的id和绑定id一致
                if (msg.getFromUser().equals(sLoginName + "@xmpp.example") || msg.getFromUser().contains("http@localhost")) {
                    // 清空已读状态和更新头像
                    MsgDAO.updateImgePathByFromUser(msg.getFromUser(), sIconPortrait);
                    MsgDAO.updateReadedByFromUser(msg.getFromUser(), 0);
                    // Reloads the whole history for this peer, replacing both list and adapter,
                    // then scrolls to the newest entry.
                    mList_message = MsgDAO.getMessagebyFromUser(sLoginName + "@xmpp.example", DataCaChe.getmUserInfo().getsLoginName() + "@xmpp.example");
                    mAdapter_messageList = new MessageListAdapter(MainActivity.getMainActivity(), mList_message);
                    mListView_messages.setAdapter(mAdapter_messageList);
                    mListView_messages.setSelection(mList_message.size() - 1);
                }
            }
        }
    };


    /**
     * 发送文件消息
     */
    private void setFileMessages() {

        // Progress bars are reset first because upLoadFile reports progress by index within the
        // new batch.
        mAdapter_messageList.clearProgressBars();

        List<Msg> msgs = new ArrayList<>();
        // DataCaChe.getFilesMessages() is read here and again in upLoadFile. Both walk the same
        // files in the same order, so progress index i matches file i.
        List<FileBean> filesMessages = DataCaChe.getFilesMessages();
        for (int i = 0; i < filesMessages.size(); i++) {
            Msg msg = new Msg();
            msg.setType("2");
            msg.setIsComing(1);
            msg.setContent("");
            // Same bak layout the item click reads: bak1 path, bak2 name, bak3 size, bak4 type.
            msg.setBak1(filesMessages.get(i).getFilePath());
            msg.setBak2(filesMessages.get(i).getFileName());
            msg.setBak3(filesMessages.get(i).getFileSize());
            msg.setBak4(filesMessages.get(i).getFileType());
            msg.setFromUser(sLoginName + "@xmpp.example");
            msg.setImgPath(DataCaChe.getmUserInfo().getsIconPortrait());
            msg.setToUser(SPTool.getString("loginName", "") + "@xmpp.example");
            msg.setDate(System.currentTimeMillis());
            Log.e("TAG", "现在时间 " + System.currentTimeMillis());
            msgs.add(msg);

            mAdapter_messageList.addItem(msg);

            MsgDAO.insert(msg);
        }

        mAdapter_messageList.notifyDataSetChanged();
        PushInfo pushInfo = new PushInfo();

        List<String> filePaths = new ArrayList<>();
        for (FileBean fileBean : filesMessages) {
            filePaths.add(fileBean.getFilePath());
        }
        pushInfo.setContent(new Gson().toJson(filePaths));
        pushInfo.setImgPath(DataCaChe.getmUserInfo().getsIconPortrait());
        pushInfo.setName(DataCaChe.getmUserInfo().getsNickName());
        // Read after the loop's inserts, so it is the last file's row id.
        pushInfo.setMsgid(MsgDAO.queryTheLastMsgId() + "");
        pushInfo.setType("2");

        upLoadFile("2");
        try {
            // The guard skips UpdataDialog when no files were cached; with 2 files the index
            // passed is 1.
            if (msgs.size() >= 1) {
                mAdapter_messageList.UpdataDialog(pushInfo, sLoginName + "@xmpp.example", msgs.size() - 1, sLoginName);
            }
        } catch (XMPPException e) {
            e.printStackTrace();
            ToastUtil.showShort(UIUtils.getmContext(), "文件发送失败");
        }

    }

    private void upLoadFile(String type) {
        List<String> pathList = new ArrayList<>();
        List<FileBean> filesMessages = DataCaChe.getFilesMessages();
        for (int i = 0; i < filesMessages.size(); i++) {
            pathList.add(filesMessages.get(i).getFilePath());
        }

        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        builder.addFormDataPart("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        builder.addFormDataPart("type", type);
        // Unlike upLoadImages, msgid here comes from the stored toUser preference, not from
        // sLoginName.
        builder.addFormDataPart("msgid", SPTool.getString("toUser", "") + "@xmpp.example");
        for (int i = 0; i < pathList.size(); i++) {
            File file = new File(pathList.get(i));
            // Copied to a final local so the anonymous callback can report progress for file i.
            final int finalI = i;
            ProgressUpLoadBody imageBody = new ProgressUpLoadBody(file, new ProgressUpLoadBody.UploadCallbacks() {
                @Override
                public void onProgressUpdate(int percentage) {
                    // clear() sets the adapter to null, and an upload may still report progress
                    // afterwards, hence the check.
                    if (mAdapter_messageList != null) {
                        mAdapter_messageList.showProgress(finalI, percentage);
                    }
                }

                @Override
                public void onError() {

                }

                @Override
                public void onFinish() {
                }
            });
            builder.addFormDataPart("uploadFile" + i, file.getName(), imageBody);

        }
        List<MultipartBody.Part> parts = builder.build().parts();
        HttpMethods.getInstance().sendFile(new ProgressSubscriber<>(new
                SubscriberOnNextListener<EtResponse>() {
                    @Override
                    public void onNext(EtResponse etResponse) {
                        // Same success rule as upLoadImages: code 0 or higher.
                        if (etResponse.getCode() > -1) {
                            ToastUtil.showShort(UIUtils.getmContext(), "文件发送成功");
                        } else {
                            ToastUtil.showShort(UIUtils.getmContext(), "文件发送失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }, UIUtils.getmContext(), false), parts);
    }


    @Override
    public void onStop() {
        super.onStop();

        // Restores the hidden-keyboard and pan mode that onResume replaced with resize.
        MainActivity.getMainActivity().getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void clear() {

        // Releases list data and detaches listeners. Each field is null-checked, so clear can run
        // before initView or more than once without a NullPointerException.
        if (mAdapter_messageList != null) {
            mAdapter_messageList.clear();
            mAdapter_messageList = null;
        }

        if (mList_message != null) {
            mList_message.clear();
            mList_message = null;
        }

        // The receiver is not touched here; exit handles its unregistration.
        if (mEt_txtContent != null) {
            mEt_txtContent.removeTextChangedListener(mTextWatcher);
            mEt_txtContent.setOnEditorActionListener(null);
            mEt_txtContent.setOnFocusChangeListener(null);
        }

        if (mView_send_add != null) {
            mView_send_add.setOnTouchListener(null);
        }

        if (mListView_messages != null) {
            mListView_messages.setOnItemClickListener(null);
        }
    }
}
