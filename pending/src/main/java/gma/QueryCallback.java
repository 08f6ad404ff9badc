/*
 * Adapts a GMA query-generation callback to a SignalListener: success forwards the ad unit id, the
 * query string and the QueryInfo, and failure writes the reason into the listener's result before
 * calling its group's b().
 */
package gma;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

import signals.SignalListener;

public final class QueryCallback extends QueryInfoGenerationCallback {
    /**
     * Both fields are read without null checks when GMA calls back, so they must be set before
     * generation starts.
     */
    public String adUnitId;
    public SignalListener listener;

    public QueryCallback() {
    }

    @Override
    public final void onSuccess(QueryInfo info) {
        String query = info.getQuery();
        listener.onSuccess(adUnitId, query, info);
    }

    @Override
    public final void onFailure(String reason) {
        SignalListener callback = this.listener;
        callback.result.errorMessage = reason;
        callback.group.b();
    }
}
