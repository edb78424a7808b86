/*
 * A search-results tile that offers to look up the current query in an app store. bindItem fills a
 * secondary-text tile with a fixed label and a flat grey icon. onTap builds a market search URI
 * from the query text of the shared SearchSuggestController and starts it with launch options
 * taken from the tapped view. The label and icon are created once in the constructor and reused on
 * every bind.
 */
package app.launcher;

import androidx.core.content.ContextCompat;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import dralalio.launcher.R;

import java.util.Objects;

public final class SearchMoreAppsItem extends HomeItem {
    public final PlainIconDrawable icon;
    public final String searchLabel;
    public final SearchSuggestController item;

    public SearchMoreAppsItem(ActionScope scope, SearchSuggestController item) {
        super(scope, 22, 412316860420L);
        this.item = item;
        // Read once at construction, so a later locale change shows only on a newly built item.
        this.searchLabel = scope.context.getResources().getString(R.string.search_more_apps);

        PlainIconDrawable.Companion companion = PlainIconDrawable.Companion;
        Context context = scope.context;
        Objects.requireNonNull(companion);
        this.icon = new PlainIconDrawable(ContextCompat.getColor(context, R.color.grey_100));
    }

    @Override
    public void bindItem(TileViewHolder u) {
        SecondaryTextTileViewHolder holder;
        // Only a SecondaryTextTileViewHolder can show this tile; any other holder is a programming error.
        if (u instanceof SecondaryTextTileViewHolder) {
            holder = (SecondaryTextTileViewHolder) u;
            holder.label.setText(this.searchLabel);
            holder.label.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.GONE);
            holder.iconView.setImageDrawable(this.icon);
        } else {
            StringBuilder sb = new StringBuilder("Failed requirement for ");
            sb.append(u);
            String message = sb.toString();
            throw new IllegalArgumentException(message.toString());
        }
    }

    @Override
    public void onTap(TileViewHolder u, View view) {
        Context context = this.context;
        String str = "market://search?q=";
        // The query is percent-encoded so spaces and symbols survive in the URI; for example "maps
        // app" becomes q=maps%20app.
        str = str + Uri.encode(this.item.getQueryText());
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(str));
        IntentUtils.addLaunchFlags(intent, false);
        ActivityOptionsHelper activityOptionsHelper = ActivityOptionsHelper.INSTANCE;
        Bundle resolveOptionsBundle = activityOptionsHelper.makeOptions(view);
        // When no options can be made from the tapped view, default options for the context are
        // used, so startActivity always gets a bundle.
        if (resolveOptionsBundle == null) {
            resolveOptionsBundle = activityOptionsHelper.makeDefaultOptions(context);
        }
        try {
            context.startActivity(intent, resolveOptionsBundle);
        } catch (ActivityNotFoundException e) {
            ToastHelper.show(context, R.string.error_app_not_available, context, 0);
        } catch (Exception e) {
            ErrorReporter.report(context, R.string.error_unknown, context, 0, e, null);
        }
    }
}
