/*
 * Single-method callback that receives one result of type ResultT.
 */
package app.launcher;

public interface ResultCallback4<ResultT> {
    void onResult(ResultT result);
}
