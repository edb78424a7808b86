// Stand-in for the Sesame bridge's SuggestOnComplete (the Sesame app is not installed here): the
// callback a search client registers to get Sesame's results. With Sesame absent it is never
// called.
package ninja.sesame.lib.bridge.v1;

public interface SuggestOnComplete {
    void onComplete(SearchResults results);
}
