/*
 * Shows two paged customer lists for one activity model, one requested with the overdue flag false
 * and one with it true, only one of which is visible at a time, plus a count header fetched
 * separately. Every refresh, whether from a swipe on either list or from onResume, goes through
 * getdata, which fetches the count and on success reloads both lists from page 1. Scrolling to the
 * end of a list asks for that list's next page. Each list keeps its own page cursor and more-pages
 * flag, and every response callback stops the refresh spinner on both lists. Tapping zl_tv opens
 * DayZlActivity with the same model.
 */
package wellato.tianyu.com.cmaactivityapp.ui.view.activity.free;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.ContextData;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;
import wellato.tianyu.com.cmaactivityapp.ui.adapter.free.NewCustomerListULAdapter;
import wellato.tianyu.com.cmaactivityapp.ui.model.GetWaitContactCusNum;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ActivityBaseModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ApiCustomerModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ResultOfListResultOfApiCustomerModel;
import wellato.tianyu.com.cmaactivityapp.utils.HttpLoadUtils;
import wellato.tianyu.com.cmaactivityapp.utils.JsonParser;
import wellato.tianyu.com.cmaactivityapp.utils.ToastUtils;
import wellato.tianyu.com.cmaactivityapp.utils.XhttpRequstParamsUtils;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_daigenjin)
public class DayGjActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
	@ViewInject(R.id.back_iv)
	ImageView back_iv;
	@ViewInject(R.id.zl_tv)
	TextView zl_tv;
	@ViewInject(R.id.rec_yuqi)
	UltimateRecyclerView rec_yuqi;
	@ViewInject(R.id.rec_genjin)
	UltimateRecyclerView rec_genjin;
	/**
	 * Backs the rec_genjin adapter; it is replaced on a DOWN load and appended to on an UP load.
	 */
	private List<ApiCustomerModel> data;
	/**
	 * Plays the same role as data, for rec_yuqi and its adapter adapters.
	 */
	private List<ApiCustomerModel> datas;
	/**
	 * Load type meaning restart from page 1 and replace the list; the response callbacks match it
	 * as case 1, so it must stay equal to 1.
	 */
	private static int DOWN = 1;
	@ViewInject(R.id.daigen_list)
	TextView daigen_list;
	@ViewInject(R.id.daigen_tv)
	TextView daigen_tv;
	@ViewInject(R.id.yuqi_list)
	TextView yuqi_list;
	private ActivityBaseModel baseModel;
	/**
	 * Set from the last response of getdagenjin; while it is false the load-more listener of
	 * rec_genjin sends no request.
	 */
	private boolean haveMoreData = false;
	private boolean haveMoreDatas = false;
	private NewCustomerListULAdapter adapters;
	private NewCustomerListULAdapter adapter;
	/**
	 * Next page to request for rec_genjin; a DOWN load resets it to 1 and only a successful
	 * response advances it.
	 */
	private int pageIndex = 1;
	private final int PAGESIZE = 10;
	/**
	 * Load type meaning append the page in pageIndex or pageIndexs; the callbacks match it as case
	 * 2, so it must stay equal to 2.
	 */
	private static int UP = 2;
	/**
	 * Page cursor for rec_yuqi, kept apart from pageIndex so the two lists page independently.
	 */
	private int pageIndexs = 1;
	private final int PAGESIZEs = 10;

	@Override
	protected void initData() {
		rec_yuqi.setVisibility(View.GONE);
		data = new ArrayList<ApiCustomerModel>();
		datas = new ArrayList<ApiCustomerModel>();
		// Expects a Serializable extra under "model"; if the intent has no extras, getExtras()
		// returns null and this line throws.
		baseModel = (ActivityBaseModel) getIntent().getExtras().getSerializable("model");
		// Only the roles 管理员 and 超管 see zl_tv, which is the entry to DayZlActivity.
		switch (baseModel.getEmpRole()) {
			case 管理员:
			case 超管:
				zl_tv.setVisibility(View.VISIBLE);
				break;
			default:
				zl_tv.setVisibility(View.GONE);
				break;
		}
		adapters = new NewCustomerListULAdapter(datas, this, baseModel);
		adapter = new NewCustomerListULAdapter(data, this, baseModel);
		adapter.getB(true);
		adapters.getB(true);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		rec_genjin.setLayoutManager(layoutManager);
		// Fires when the list scrolls to its end; while haveMoreData is false the call is ignored,
		// so reaching the last page triggers no further request.
		rec_genjin.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
			@Override
			public void loadMore(int itemsCount, int maxLastVisiblePosition) {
				if (haveMoreData) {
					getdagenjin(UP);
				}
			}
		});
		LinearLayoutManager layoutManagers = new LinearLayoutManager(this);
		rec_yuqi.setLayoutManager(layoutManagers);
		rec_yuqi.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
			@Override
			public void loadMore(int itemsCount, int maxLastVisiblePosition) {
				if (haveMoreDatas) {
					getdaayyuqi(UP);
				}
			}
		});
		rec_genjin.setEmptyView(R.layout.empty_view, UltimateRecyclerView.EMPTY_CLEAR_ALL);
		rec_yuqi.setEmptyView(R.layout.empty_view, UltimateRecyclerView.EMPTY_CLEAR_ALL);
		// Both lists report swipes to this activity, so pulling either one refreshes the count and
		// both lists.
		rec_genjin.setDefaultOnRefreshListener(this);
		rec_yuqi.setDefaultOnRefreshListener(this);
		rec_yuqi.reenableLoadmore();
		rec_genjin.reenableLoadmore();
		rec_genjin.setAdapter(adapter);
		rec_yuqi.setAdapter(adapters);
		// These two loads start at once; onRefresh on the next line reloads both again once the
		// count arrives.
		getdagenjin(DOWN);
		getdaayyuqi(DOWN);
		onRefresh();
	}

	private void getdagenjin(final int type) {
		if (type == DOWN) {
			pageIndex = 1;
		}

		// The boolean after the page size selects the non-overdue list here; getdaayyuqi sends
		// true to the same request builder.
		HttpLoadUtils.HttpGetLoad(false, this, XhttpRequstParamsUtils.GetWaitContactCustomerList(ContextData.getToken(), baseModel.getId(), pageIndex, PAGESIZE, false, baseModel.getAcType()), new HttpLoadUtils.CallBack() {
			@Override
			public void onSuccess(String result) {
				Log.d("getCustomerListParams_r", result);
				// Stops both spinners because one swipe reloads both lists, so whichever response
				// comes back first ends the spinner.
				rec_genjin.setRefreshing(false);
				rec_yuqi.setRefreshing(false);
				ResultOfListResultOfApiCustomerModel model = JsonParser.getJSONObject(result, ResultOfListResultOfApiCustomerModel.class);
				if (model.isSuccess()) {
					List<ApiCustomerModel> list = model.getData().getData();
					switch (type) {
						// Case 1 is DOWN and replaces the list with page 1; case 2 is UP and
						// appends the next page.
						case 1:
							data.clear();
							data.addAll(list);
							break;
						case 2:
							data.addAll(list);
							break;
					}
					if (data.size() >= 1) {
						rec_genjin.hideEmptyView();
					} else {
						rec_genjin.showEmptyView();
					}
					// Shows the server's total record count, not the number of rows loaded so far.
					daigen_list.setText("今日应跟进" + model.getData().getRecords());
					// Example: a response with pageIndex 2 and pageCount 4 sets the next request
					// to page 3 and keeps load-more active; at pageIndex 4 of 4 the flag turns
					// false.
					if (model.getData().getPageIndex() < model.getData().getPageCount()) {
						pageIndex = model.getData().getPageIndex() + 1;
						haveMoreData = true;
					} else {
						haveMoreData = false;
					}

					// Hands the same list instance back to the adapter before redrawing; any
					// exception thrown by the redraw is swallowed.
					adapter.setList(data);
					try {
						adapter.notifyDataSetChanged();
					} catch (Exception e) {
					}
				} else {
					ToastUtils.ShowToast(DayGjActivity.this, model.getMsg());
				}

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				rec_genjin.setRefreshing(false);
				rec_yuqi.setRefreshing(false);
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				rec_genjin.setRefreshing(false);
				rec_yuqi.setRefreshing(false);
			}

			@Override
			public void onFinished() {

			}
		});
	}

	@Override
	protected void setEvent() {

	}

	@Override
	protected void initView(Bundle savedInstanceState) {

	}

	/**
	 * Fetches the header count, then reloads both lists from page 1, so one refresh issues three
	 * requests and the list loads start only after the count call succeeds.
	 */
	private void getdata() {
		HttpLoadUtils.HttpGetLoad(false, this, XhttpRequstParamsUtils.get_GetWaitContactCusNum(ContextData.getToken(), baseModel), new HttpLoadUtils.CallBack() {
			@Override
			public void onSuccess(String result) {
				GetWaitContactCusNum model = JsonParser.getJSONObject(result, GetWaitContactCusNum.class);
				if (model.isIsSuccess()) {
					if (model != null) {
						daigen_tv.setText("待跟进（" + model.getData() + ")");
						getdagenjin(DOWN);
						getdaayyuqi(DOWN);
					}
				} else {
					ToastUtils.ShowToast(DayGjActivity.this, model.getMsg());
				}
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {

			}

			@Override
			public void onFinished() {

			}
		});
	}


	/**
	 * Mirrors getdagenjin for the overdue list, using pageIndexs, PAGESIZEs, datas, adapters and
	 * haveMoreDatas; only the boolean request flag and the label text differ.
	 */
	private void getdaayyuqi(final int type) {
		if (type == DOWN) {
			pageIndexs = 1;
		}

		HttpLoadUtils.HttpGetLoad(false, this, XhttpRequstParamsUtils.GetWaitContactCustomerList(ContextData.getToken(), baseModel.getId(), pageIndexs, PAGESIZEs, true, baseModel.getAcType()), new HttpLoadUtils.CallBack() {
			@Override
			public void onSuccess(String result) {
				Log.d("getCustomerListParams_r", result);
				rec_yuqi.setRefreshing(false);
				rec_genjin.setRefreshing(false);
				ResultOfListResultOfApiCustomerModel model = JsonParser.getJSONObject(result, ResultOfListResultOfApiCustomerModel.class);
				if (model.isSuccess()) {
					List<ApiCustomerModel> list = model.getData().getData();
					switch (type) {
						case 1:
							datas.clear();

							datas.addAll(list);

							break;
						case 2:
							datas.addAll(list);
					}

					yuqi_list.setText("逾期" + model.getData().getRecords());
					if (datas.size() >= 1) {
						rec_yuqi.hideEmptyView();
					} else {
						rec_yuqi.showEmptyView();
					}
					// Uses the same paging rule as the other list: the next page is the server's
					// pageIndex plus one while it is below pageCount.
					if (model.getData().getPageIndex() < model.getData().getPageCount()) {
						pageIndexs = model.getData().getPageIndex() + 1;
						haveMoreDatas = true;
					} else {
						haveMoreDatas = false;
					}
					adapters.setList(datas);
					try {
						adapters.notifyDataSetChanged();
					} catch (Exception e) {
					}
				} else {
					ToastUtils.ShowToast(DayGjActivity.this, model.getMsg());
				}

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				rec_yuqi.setRefreshing(false);
				rec_genjin.setRefreshing(false);
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				rec_yuqi.setRefreshing(false);
				rec_genjin.setRefreshing(false);
			}

			@Override
			public void onFinished() {

			}
		});
	}

	@Override
	public void onRefresh() {
		getdata();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the count and both lists each time the activity resumes, including on return
		// from DayZlActivity.
		onRefresh();
	}

	@Event({R.id.daigen_list, R.id.yuqi_list, R.id.back_iv, R.id.zl_tv})
	private void onClick(View view) {
		// The two tab labels switch which list is visible and swap their text colors and
		// backgrounds; the hidden list keeps its loaded rows and page cursor.
		switch (view.getId()) {
			case R.id.back_iv:
				finish();
				break;
			case R.id.daigen_list:
				rec_genjin.setVisibility(View.VISIBLE);
				rec_yuqi.setVisibility(View.GONE);
				daigen_list.setTextColor(getResources().getColor(R.color.white));
				yuqi_list.setTextColor(getResources().getColor(R.color.app_orange1));
				daigen_list.setBackground(getResources().getDrawable(R.drawable.daigenjin_day));
				yuqi_list.setBackground(getResources().getDrawable(R.drawable.daigenjin_yq));
				break;
			case R.id.yuqi_list:
				rec_genjin.setVisibility(View.GONE);
				rec_yuqi.setVisibility(View.VISIBLE);
				yuqi_list.setBackground(getResources().getDrawable(R.drawable.daigenjin_day));
				daigen_list.setBackground(getResources().getDrawable(R.drawable.daigenjin_yq));
				yuqi_list.setTextColor(getResources().getColor(R.color.white));
				daigen_list.setTextColor(getResources().getColor(R.color.app_orange1));
				break;
			case R.id.zl_tv:
				Intent intent = new Intent(DayGjActivity.this, DayZlActivity.class);
				Bundle bundle = new Bundle();
				// Passes the model under the same "model" key that DayZlActivity reads in its
				// initData.
				bundle.putSerializable("model", baseModel);
				intent.putExtras(bundle);
				startActivity(intent);
				break;

		}
	}

	@Override
	protected boolean onBackPressedByBaseActivity() {
		return false;
	}

}
