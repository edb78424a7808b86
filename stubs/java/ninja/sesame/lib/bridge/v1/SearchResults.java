// Stand-in for the Sesame bridge library's SearchResults, which no served package provides. Sesame
// is not installed here, so no search ever completes and no instance reaches the launcher; the
// class only gives the launcher's search suggestions the shape they read.
package ninja.sesame.lib.bridge.v1;

import java.util.Collections;
import java.util.List;

/** One batch of Sesame search results: the query they answer and the number of the search round. */
public class SearchResults {
    public final String queryTerm;
    public final int iter;
    /** The shortcuts that run a search in another app for the query. */
    public final List<SesameShortcut> quickSearchResults = Collections.emptyList();

    public SearchResults(String queryTerm, int iter) {
        this.queryTerm = queryTerm;
        this.iter = iter;
    }
}
