/*
 * Search screen that queries brands and models by name while the user types and returns the chosen
 * hit to its caller. Text changes are debounced and blank input is dropped. Each remaining query
 * becomes a request whose Subscription is kept, so the next query or a cleared field can cancel
 * it. Responses and item taps go to SearchBrandPresenter, which holds this activity as its view.
 * The activity implements the view callbacks notifyData, which fills the list, and result, which
 * ends the screen with a choice.
 */
package com.calravik.bankhandler.common.brandSel;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.brivivo.app.commonlib.http.RequestManager;
import com.brivivo.app.commonlib.http.model.HttpObject;
import com.brivivo.app.commonlib.http.model.RequestObject;
import com.brivivo.app.commonlib.util.L;
import com.brivivo.app.commonlib.util.SimpleSubScriber;
import com.calravik.bankhandler.R;
import com.calravik.bankhandler.base.BaseActivity;
import com.calravik.bankhandler.common.view.ClearEditText;
import com.calravik.bankhandler.model.SearchResultInfo;
import com.github.mzule.activityrouter.annotation.Router;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import org.reactivestreams.Subscription;

import java.util.List;
import java.util.concurrent.TimeUnit;

@Router(value = "common/select/search-brand-model")
public class SearchBrandActivity extends BaseActivity implements SearchBrandView {

    @BindView(R.id.et_search)
    ClearEditText mEtSearch;
    @BindView(R.id.btn_cancel)
    TextView mBtnCancel;
    @BindView(R.id.list_brand_model)
    ListView mListBrandModel;

    private SearchBrandAdapter mBrandAdapter;

    private SearchBrandPresenter mSearchBrandPresenter;

    /**
     * Subscription to the text-change stream, disposed in onDestroy.
     */
    private Disposable mTextDisposable;

    /**
     * Subscription of the request in flight, if any; set in doOnSubscribe and cleared by
     * cancelSearch.
     */
    private Subscription mSearchSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_brand);
        ButterKnife.bind(this);

        mSearchBrandPresenter = new SearchBrandPresenter(this);
        initView();
    }

    private void initView() {
        // RxTextView also emits the current text when subscribed; while the field is empty, that
        // value is dropped by the filter below.
        mTextDisposable = RxTextView.textChanges(mEtSearch)
                .debounce(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .filter(new Predicate<CharSequence>() {
                    @Override
                    public boolean test(@NonNull CharSequence charSequence) throws Exception {
                        return !TextUtils.isEmpty(charSequence.toString().trim());
                    }
                })
                .map(new Function<CharSequence, Flowable<HttpObject>>() {
                    @Override
                    public Flowable<HttpObject> apply(@NonNull CharSequence charSequence) throws Exception {
                        RequestObject requestObject = new RequestObject();
                        requestObject.setAction("searchBrand");
                        requestObject.addParam("FName", charSequence.toString().trim());
                        return RequestManager.getInstance().makeRequest(requestObject);
                    }
                })
                .subscribe(new Consumer<Flowable<HttpObject>>() {
                    @Override
                    public void accept(@NonNull Flowable<HttpObject> httpObjectFlowable) throws Exception {
                        // Cancels the previous request first, so a slower earlier reply cannot
                        // overwrite newer results.
                        cancelSearch();
                        // Stores the Subscription as the request is subscribed, so cancelSearch
                        // can reach it before any response arrives.
                        httpObjectFlowable.doOnSubscribe(new Consumer<Subscription>() {
                            @Override
                            public void accept(@NonNull Subscription subscription) throws Exception {
                                mSearchSubscription = subscription;
                            }
                        }).subscribe(new SimpleSubScriber<HttpObject>() {
                            @Override
                            public void onNext(HttpObject httpObject) {
                                mSearchBrandPresenter.doResponse(httpObject);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Failed requests are only logged, and the list keeps whatever it
                                // showed before.
                                L.e(e.toString());
                            }
                        });
                    }
                });

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank text never reaches the debounced stream, so clearing the field is handled
                // here: the pending request is cancelled and the list is emptied.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    cancelSearch();
                    if (mBrandAdapter != null) {
                        mBrandAdapter.notifyData(null);
                    }
                }
            }
        });

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key only closes the keyboard, since searching already follows the
                // typed text; returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard(mEtSearch);
                    return true;
                }
                return false;
            }
        });

        mListBrandModel.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any change of scroll state, including returning to idle, hides the keyboard.
                hideKeyboard(view);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    @OnItemClick(R.id.list_brand_model)
    public void onItemClick(int position) {
        mSearchBrandPresenter.onItemClick(position);
    }

    @OnClick(R.id.btn_cancel)
    public void onClickListener(View view) {
        finish();
    }

    /**
     * Nulling the field after cancelling makes repeated calls harmless.
     */
    private void cancelSearch() {
        if (mSearchSubscription != null) {
            mSearchSubscription.cancel();
            mSearchSubscription = null;
        }
    }

    @Override
    protected void onDestroy() {
        // The text stream is disposed first so no new request can start, then the request in
        // flight is cancelled.
        if (mTextDisposable != null) {
            mTextDisposable.dispose();
        }
        cancelSearch();
        super.onDestroy();
    }

    @Override
    public void notifyData(List<SearchResultInfo> resultInfos) {
        if (mBrandAdapter == null) {
            mBrandAdapter = new SearchBrandAdapter(resultInfos);
            mListBrandModel.setAdapter(mBrandAdapter);
        } else {
            mBrandAdapter.notifyData(resultInfos);
        }
    }

    @Override
    public void result(SearchResultInfo resultInfo) {
        // Missing ids become 0 and missing names stay null; with a null resultInfo, an empty
        // intent is still returned as RESULT_OK.
        Intent intent = new Intent();
        if (resultInfo != null) {
            intent.putExtra("brandId", resultInfo.getBrandId() != null ? resultInfo.getBrandId().intValue() : 0);
            intent.putExtra("modelId", resultInfo.getModelId() != null ? resultInfo.getModelId().intValue() : 0);
            intent.putExtra("brandName", resultInfo.getBrandName() != null ? resultInfo.getBrandName() : null);
            intent.putExtra("modelName", resultInfo.getModelName() != null ? resultInfo.getModelName() : null);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
