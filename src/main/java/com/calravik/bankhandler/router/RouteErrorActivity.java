/*
 * Shows a fallback page when a routed page cannot be opened. It is reached through the router path
 * with an int "type" value. onCreate picks the hint text and the loading-view state from that
 * type. Only the upgrade type offers a button: the button shows a progress dialog and calls
 * doCheck, which asks the server for version information and passes a successful reply to the
 * update helper.
 */
package com.calravik.bankhandler.router;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivo.app.commonlib.hint.T;
import com.brivivo.app.commonlib.http.RequestManager;
import com.brivivo.app.commonlib.http.model.HttpObject;
import com.brivivo.app.commonlib.http.model.RequestObject;
import com.brivivo.app.commonlib.util.SimpleSubScriber;
import com.brivivo.app.commonlib.view.BaseLoadingView;
import com.calravik.bankhandler.R;
import com.calravik.bankhandler.base.BaseActivity;
import com.calravik.bankhandler.common.util.UpdateUtil;
import com.calravik.bankhandler.common.util.dialog.ProgressDialogUtil;
import com.calravik.bankhandler.common.view.TitleBar;
import com.github.mzule.activityrouter.annotation.Router;

/**
 * 如果打开失败,就显示一个升级
 */
@Router(value = {"common/router_tip"}, intParams = {"type"})
public class RouteErrorActivity extends BaseActivity {

    // Intent extra key that must match the intParams name in the Router annotation, so the
    // router's int parameter is found here.
    public static final String ERROR_TYPE = "type";
    public static final int TYPE_UPGRADE=0;
    public static final int TYPE_PAGE_DELETED=1;
    public static final int TYPE_NOT_FOUND =2;


    @BindView(R.id.base_load_view)
    BaseLoadingView baseLoadView;
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_route_error);
        // Binding must come after setContentView, otherwise the annotated fields stay unset and
        // the calls below on mTitleBar and baseLoadView would fail.
        ButterKnife.bind(this);
        mTitleBar.setTitleText("温馨提示");
        baseLoadView.setHintImage(R.drawable.ic_upgrade);
        // A missing extra falls back to the page-deleted message. A type outside 0 to 2 matches no
        // case and leaves only the title and the image set.
        switch (getIntent().getIntExtra(ERROR_TYPE, TYPE_PAGE_DELETED)){
            case TYPE_UPGRADE:
                baseLoadView.setHintMessage("系统版本太低,无法使用该功能");
                baseLoadView.setClickText("升级");
                baseLoadView.setRetryListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog is dismissed in both onNext and onError of doCheck, so each
                        // request outcome closes it.
                        ProgressDialogUtil.getInstance().showDialog(RouteErrorActivity.this,"");
                        doCheck();
                    }
                });
                baseLoadView.handleCustom();
                break;
            case TYPE_PAGE_DELETED:
                baseLoadView.setHintMessage("该页面升级中,暂不可用~");
                baseLoadView.handleNoData();
                break;
            case TYPE_NOT_FOUND:
                baseLoadView.setHintMessage("404");
                baseLoadView.handleNoData();
                break;

        }

    }

    @Override
    public void onClickLeftAction(View view) {
        // The title bar's left action simply closes this page.
        finish();
    }

    public void doCheck() {
        RequestObject request = new RequestObject();
        request.setAction("versionChange");

        RequestManager.getInstance().makeRequest(request).subscribe(new SimpleSubScriber<HttpObject>() {
            @Override
            public void onNext(HttpObject httpObject) {
                // Runs before the success check, so the loading view leaves its hint state whether
                // or not the server accepted the request.
                baseLoadView.handleSuccess();
                ProgressDialogUtil.getInstance().dismiss();
                // Only a successful reply reaches the update check; on failure the server's
                // message is shown as a short toast.
                if(httpObject.isSuccess()){
                    UpdateUtil.getInstance().checkUpdateRaw(httpObject);
                }else{
                    T.showShort(RouteErrorActivity.this,httpObject.getMessage());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // A network failure only closes the dialog, so the upgrade button stays on screen
                // and can be pressed again.
                throwable.printStackTrace();
                ProgressDialogUtil.getInstance().dismiss();
            }
        });
    }
}
