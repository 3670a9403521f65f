/*
 * Has two jobs for a token view. requestTaobaoToken sends a conversion request through
 * TaotokenRepository and reports the result. cancel reads the system clipboard and asks the view
 * to prompt about its text. The clipboard path keeps one piece of state, the hash of the last text
 * it handled, so the same content back to back is offered once per presenter instance. A clip
 * whose description label equals the app's own key is skipped entirely.
 */
package me.tutu.robot.presenter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import io.reactivex.disposables.Disposable;
import me.tutu.robot.App;
import me.tutu.robot.bean.FTaotokenBean;
import me.tutu.robot.contract.TaobaoTokenContract;
import me.tutu.robot.repository.TaotokenRepository;
import me.tutu.robot.rx.ApiObserver;
import me.tutu.robot.util.AppUtil;
import me.tutu.robot.util.HashUtils;

public class ClipboardCouponPresenter extends TaobaoTokenContract.TaobaoTokenPresenter {

    /**
     * Holds HashUtils.hash of the last clipboard text handled, not the text itself, and only the
     * most recent one.
     */
    private String lastClipText = "";

    public ClipboardCouponPresenter(TaobaoTokenContract.TaobaoTokenView view) {
        this.view = view;
        this.model = new TaotokenRepository();
    }

    @Override
    public void requestTaobaoToken(String deviceId, String appId, String version, String url, String param, String code, String customCode, String address) {
        // The custom value takes precedence over the code when it is set
        String url2 = !TextUtils.isEmpty(customCode) ? customCode : code;
        // The chosen value goes to the repository, but onSucceed reports the original code
        // argument back to the view. For example, with code "A" and customCode "B", the request
        // carries "B" while view.onSucceed receives "A".
        model.fetchTaobaoToken(deviceId, appId, version, url, param, url2, address).subscribe(new ApiObserver() {

            @Override
            public void onStart(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSucceed(Object data) {
                handleTaotoken((FTaotokenBean) data);
            }

            private void handleTaotoken(FTaotokenBean data) {
                if (view != null) {
                    // Here code is the enclosing method's String parameter, captured by the
                    // anonymous class; inside onFailure the int parameter of the same name shadows
                    // it.
                    view.onSucceed(code, data);
                }
            }

            @Override
            public void onFailure(int code, Throwable e) {
                if (view != null) {
                    view.onFailure(code, e);
                }
            }

            @Override
            public void onEnd() {

            }
        });
    }

    @Override
    public void cancel() {
        // The clipboard service is taken from the application instance, so this works without an
        // Activity.
        ClipboardManager clipboard = (ClipboardManager) App.getInstance()
                                                           .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        // A null clip returns without touching lastClipText.
        if (clip != null) {
            // Clips labelled by the app itself are ignored
            if (clip.getDescription() == null || clip.getDescription()
                                                     .getLabel() == null || !clip.getDescription()
                                                                                 .getLabel()
                                                                                 .equals("TUTU_CLIP_KEY_MAIN")) {
                // Only the first item is read; any further items in the clip are ignored.
                ClipData.Item item = clip.getItemAt(0);
                if (item != null) {
                    // coerceToText turns non-text items into text, and the result is trimmed
                    // before the empty check, so a whitespace-only clip produces no prompt.
                    String text = AppUtil.toTrimmedString(item.coerceToText(App.getInstance()));
                    if (!TextUtils.isEmpty(text)) {
                        // Prompt only once for the same clipboard content
                        String digest = HashUtils.hash(text);
                        // The sequence A, A gives one prompt, because the second call stops here.
                        // The sequence A, B, A gives three prompts, since only the latest hash is
                        // kept.
                        if (digest.equals(lastClipText)) {
                            return;
                        }
                        // The hash is stored before the null-view check, so content read while no
                        // view is attached is still marked as seen and is not prompted later.
                        lastClipText = digest;
                        if (view != null) {
                            view.prompt(text);
                        }
                    }
                }
            }
        }
    }
}
