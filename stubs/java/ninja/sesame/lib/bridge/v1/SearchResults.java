// Stand-in for the Sesame bridge library's SearchResults, which no served package provides. Sesame
// is not installed here, so no search ever completes and no instance reaches the launcher; the
// class only gives the launcher's search suggestions the shape they read.
package ninja.sesame.lib.bridge.v1;

/** One batch of Sesame search results: the query they answer and the number of the search round. */
public class SearchResults {
    public final String queryTerm;
    public final int iter;

    public SearchResults(String queryTerm, int iter) {
        this.queryTerm = queryTerm;
        this.iter = iter;
    }
}
