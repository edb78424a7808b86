/*
 * Identifies an API client by its Api, options and client tag, so keys built from equal parts
 * compare equal and share a hash.
 */
package app.launcher;

import com.google.android.gms.common.internal.Objects;

import com.google.android.gms.common.api.Api;

import java.util.Arrays;

public final class ApiKey<O extends Api.ApiOptions> {

    public final Api<O> api;
    public final O options;
    public final String clientTag;
    public final int hash;

    public ApiKey(Api<O> api, O options, String str) {
        this.api = api;
        this.options = options;
        this.clientTag = str;
        Object[] objArr = {api, options, str};
        // The hash is computed once, from the same three final fields that equals compares, so the
        // two stay consistent.
        this.hash = Arrays.hashCode(objArr);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ApiKey)) {
            return false;
        }
        ApiKey other = (ApiKey) obj;
        // Each part uses null-tolerant equality, so two keys that both have null tags still match.
        return Objects.equal(this.api, other.api)
                && Objects.equal(this.options, other.options)
                && Objects.equal(this.clientTag, other.clientTag);
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }
}
