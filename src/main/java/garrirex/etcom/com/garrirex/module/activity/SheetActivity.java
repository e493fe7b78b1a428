/*
 * Shows the answer sheet for a finished work set (question count, total, correct count, score
 * badge and a reading list), filled in by UserSheetPresenter through the IUserSheetView callbacks.
 * On creation it binds the views, then builds the sheet from data already held in DataCaChe or
 * asks the presenter to fetch it. Tapping the error-parsing view opens the topic parsing screen.
 * The done button and the back key both go through onBackPressed, which either restores the
 * fragment whose class arrived as the "tag" extra or sends that class a message, then clears
 * cached sheet state and finishes.
 */
package garrirex.etcom.com.garrirex.module.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.WorkPackageBean;
import garrirex.etcom.com.garrirex.common.adapter.BaseRecyclerAdapter;
import garrirex.etcom.com.garrirex.common.base.BaseActivity;
import garrirex.etcom.com.garrirex.common.constant.AppIntent;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.BussinessUtil;
import garrirex.etcom.com.garrirex.common.util.MessageHandlerList;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.ToastUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.module.fragment.work.DoHomeworkFragment;
import garrirex.etcom.com.garrirex.module.holder.SheetSubHolder;
import garrirex.etcom.com.garrirex.presenter.UserSheetPresenter;
import garrirex.etcom.com.garrirex.view.IUserSheetView;

import java.util.List;

public class SheetActivity extends BaseActivity implements View.OnClickListener,IUserSheetView
{
	private TextView tvTopicCount;
	private TextView tvTopicTotal;
	private ImageView ivCorrectTg;
	private RecyclerView readingRecyclerView;
	private List<WorkPackageBean> mWork;
	private TextView tvMsum;
	private TextView tvCorrect;
	private TextView tvApproval;
	private TextView tvDone;
	private TextView errorParsing;

	private View readingLayout;
	private UserSheetPresenter mSheetPresenter=new UserSheetPresenter(this);
	/**
	 * Class read from the "tag" extra; onBackPressed uses it as the fragment to start or as the
	 * handler key for the message, and it stays null when there is no intent.
	 */
	private Class TAG;

	@Override
	protected void scrollHeader(int scrollY) {

	}

	@Override
	protected void setupAdapter() {

	}

	@Override
	protected void initValues() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frangment_sheet);
		// Only the TAG assignment is guarded; all view binding below runs either way.
		if(getIntent()!=null)
		TAG= (Class) getIntent().getSerializableExtra("tag");
		tvTopicCount= (TextView) findViewById(R.id.tv_topic_count);
		tvTopicTotal= (TextView) findViewById(R.id.tv_topicTotal);
		ivCorrectTg= (ImageView) findViewById(R.id.iv_correctTg);
		tvMsum= (TextView) findViewById(R.id.tv_msum);
		tvCorrect= (TextView) findViewById(R.id.tv_correct);
		tvApproval= (TextView) findViewById(R.id.tv_approval);
		tvDone= (TextView) findViewById(R.id.tv_done);
		errorParsing= (TextView) findViewById(R.id.error_parsing);
		readingLayout= findViewById(R.id.reading_layout);
		readingRecyclerView = (RecyclerView)findViewById(R.id.readingRecyclerView);
		readingRecyclerView.setLayoutManager(new LinearLayoutManager(readingRecyclerView.getContext()));
		readingRecyclerView.setHasFixedSize(true);
		readingRecyclerView.setNestedScrollingEnabled(false);
		tvDone.setOnClickListener(this);
		errorParsing.setOnClickListener(this);

		mSheetPresenter.initTitle(this)
				.initTitleClickListener(this);
		// The "correcting" flag is consumed here: it is reset to false at once, so the approval
		// view is shown on the first open after the flag was set, not on later ones.
		if(SPTool.getBoolean("correcting",false))
		{
			tvApproval.setVisibility(View.VISIBLE);
			SPTool.saveBoolean("correcting",false);
		}
		// mWork is set only by setReadingAdapter, so on a new instance it is null and loading
		// runs.
		if(mWork==null)
		{
			mSheetPresenter.start();
			// When cached sheet data exists the sheet is built from it and the approval view is
			// shown; otherwise the presenter requests the sheet.
			if(DataCaChe.getSheetData()!=null)
			{
				tvApproval.setVisibility(View.VISIBLE);
				mSheetPresenter.initData(this);
			}
			else
			mSheetPresenter.getAnswerSheet(this);
		}

		setCodeBack(null);
	}

	@Override
	public void setTopic(String topic) {
		tvTopicCount.setText(topic);
	}

	@Override
	public void setTotal(String total) {
		tvTopicTotal.setText(total);
	}

	@Override
	public void setIntegral(String integral) {
	}

	@Override
	public void setCorrect(int correct) {
		tvCorrect.setText(correct+"");
	}

	@Override
	public void setReadingAdapter(List<WorkPackageBean> mData) {

		mWork=mData;
		// A null or empty list leaves the reading layout as the layout file sets it and installs
		// no adapter, but mWork is still replaced.
		if(mData!=null&&mData.size()>0)
		{
			readingLayout.setVisibility(View.VISIBLE);
			BaseRecyclerAdapter readingAdapter = new BaseRecyclerAdapter<WorkPackageBean>
					(mData, R.layout.reading_item, SheetSubHolder.class, null);
			readingRecyclerView.setAdapter(readingAdapter);
		}
	}

	@Override
	public void setMsum(String msum) {
		tvMsum.setText(msum);
	}

	@Override
	public void setCorrectTg(int score) {
		int mip=0;
		// Score tiers: below 60 is bad, 60 to 79 medium, 80 to 89 good, 90 and up excellent; for
		// example 89 gives good and 90 gives excellent.
		if(score<60)
			mip= R.mipmap.bad;
		else if(score>=60&&score<80)
			mip= R.mipmap.medium;
		else if(score>=80&&score<90)
			mip= R.mipmap.good;
		else if(score>=90)
			mip= R.mipmap.excellent;
		ivCorrectTg.setImageResource(mip);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
			case R.id.error_parsing:
				// fastClick is passed the current time and the action runs only when it returns
				// false, which filters rapid repeat taps.
				if (!BussinessUtil.getInstance().fastClick(System.currentTimeMillis())){
					// Sets the parsing flag before the parsing screen opens; TopicParsingActivity
					// clears it again in its onDestroy.
					DataCaChe.setIsParsing(true);
					mSheetPresenter.setSub();
					startActivity(AppIntent.getTopicParsingActivity(UIUtils.getmContext()));
				}

				break;
			case R.id.tv_done:

				if (!BussinessUtil.getInstance().fastClick(System.currentTimeMillis())){
					onBackPressed();
				}
				break;
			default:

				break;
		}
	}

	@Override
	public void onBackPressed() {
		// A positive counter stored under the work id as key means the homework fragment flow is
		// active: the counter is reset to 0, cached pages dropped, the TAG fragment started on
		// MainActivity and DoHomeworkFragment removed. Otherwise message 6 is sent to the handler
		// registered for TAG.
		if(SPTool.getInt(DataCaChe.getWorkId()+"",0)>0)
		{
			SPTool.saveInt(DataCaChe.getWorkId()+"",0);
			DataCaChe.setmPages(null);
			FragmentFactory.startFragment(MainActivity.getMainActivity(),TAG);
			FragmentFactory.removeFragment(DoHomeworkFragment.class);
		}
		else
			MessageHandlerList.sendMessage(TAG,6,0);
		// Clears the shared sheet, share title and end time so the next sheet does not pick up
		// this one's state.
		ToastUtil.hideToast();
		DataCaChe.setSheetData(null);
		DataCaChe.setShareTitle(null);
		moveTaskToBack(false);
		DataCaChe.setEndTime("");
		finish();

	}
}
