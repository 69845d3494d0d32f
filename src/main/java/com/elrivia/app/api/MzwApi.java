/*
 * Declares two form-encoded POSTs to the same hz_api path, with each map entry sent as one form
 * field; since the path is shared, only the fields and the expected result type separate them.
 */
package com.elrivia.app.api;

import com.elrivia.app.bean.BrandListResult;
import com.elrivia.app.bean.PatentListResult;
import com.raldevan.base.app.net.Response;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MzwApi {

    @POST("hz_api")
    @FormUrlEncoded
    Observable<Response<BrandListResult>> getBrandList(@FieldMap Map<String, String> params);

    @POST("hz_api")
    @FormUrlEncoded
    Observable<Response<PatentListResult>> getPatentList(@FieldMap Map<String, String> params);
}
