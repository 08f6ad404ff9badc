/*
 * Collects a GMA query-info signal for one ad unit. It builds a default AdRequest, wraps the
 * callback, executor and error holder in a SignalListener, and lets a QueryCallback carry the
 * answer back once QueryInfo.generate finishes. Collection without a placement is refused: an
 * error message is written into the SignalOutcome and the callback's b() is called.
 */
package gma;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.a_2;

import adformat.ScarAdFormat;
import signals.SignalExecutor;
import signals.SignalListener;
import signals.SignalOutcome;
import signals.SignalProvider;

public final class QueryInfoSignalProvider extends SignalProvider {
    /**
     * Handed unchanged to every SignalListener built in collectSignal; whatever value it holds
     * when the call runs is the one used.
     */
    public SignalExecutor<QueryInfo> executor;

    public QueryInfoSignalProvider() {
    }

    @Override
    public final void collectSignal(
            Context context,
            String adUnitId,
            ScarAdFormat adFormat,
            a_2 signalCallback,
            SignalOutcome errorWrapper
    ) {
        AdRequest adRequest = new AdRequest.Builder().build();
        SignalListener<QueryInfo> adapterConfigHolder = new SignalListener<>(signalCallback, executor, errorWrapper);
        // QueryCallback reads adUnitId and listener when GMA answers, so both are assigned here
        // before generate is called.
        QueryCallback callback = new QueryCallback();
        callback.adUnitId = adUnitId;
        callback.listener = adapterConfigHolder;
        // Banner is the fallback; for example, a ScarAdFormat with ordinal 2 leaves format as
        // BANNER.
        AdFormat format = AdFormat.BANNER;
        // the first two formats map to interstitial and rewarded, all others to banner
        switch (adFormat.ordinal()) {
            case 0:
                format = AdFormat.INTERSTITIAL;
                break;
            case 1:
                format = AdFormat.REWARDED;
                break;
            default:
                break;
        }
        QueryInfo.generate(context, format, adRequest, callback);
    }

    @Override
    public final void collectSignalWithoutPlacement(Context context, ScarAdFormat adFormat, a_2 signalCallback, SignalOutcome errorWrapper) {
        // The message is written before b() is called, so the outcome already carries the reason
        // by the time the callback runs.
        errorWrapper.errorMessage = "Operation Not supported: GMA v2000 - SCAR signal retrieval without a placementId not relevant.";
        signalCallback.b();
    }
}
