/*
 * Typed by Api options, it adds nothing to its base class.
 */
package app.launcher;

import com.google.android.gms.common.api.Api;

public final class ApiCallTask<O extends Api.ApiOptions> extends ApiCallBase {}
