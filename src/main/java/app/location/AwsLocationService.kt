/*
 * The two Cognito calls come first: GetId returns an identity for the identity pool, and
 * GetCredentialsForIdentity turns that identity into temporary credentials. The three place-index
 * calls need those credentials. The caller signs each of them with AWS Signature Version 4,
 * passing the signing time as X-Amz-Date, the signature as Authorization and the session token as
 * X-Amz-Security-Token.
 */
package app.location

import com.dorvodex.android.features.myprofile.data.model.aws.GetPlaceResponse
import com.dorvodex.android.features.myprofile.data.model.aws.IdentityIdRequest
import com.dorvodex.android.features.myprofile.data.model.aws.IdentityIdResponse
import com.dorvodex.android.features.myprofile.data.model.aws.IdentityPoolIdRequest
import com.dorvodex.android.features.myprofile.data.model.aws.PredictionRequest
import com.dorvodex.android.features.myprofile.data.model.aws.PredictionResponse
import com.dorvodex.android.features.myprofile.data.model.aws.ReverseGeocodeRequest
import com.dorvodex.android.features.myprofile.data.model.aws.ReverseGeocodeResponse
import com.dorvodex.android.features.myprofile.data.model.aws.SessionTokenResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Amazon Cognito (identity and credentials) and Amazon Location's place index over REST; every
 * call names its full URL (see AwsPlacesClient).
 */
interface AwsLocationService {
    /**
     * The X-Amz-Target header names the Cognito operation, because the AWS JSON protocol
     * dispatches on that header rather than on the path.
     */
    @Headers("X-Amz-Target: AWSCognitoIdentityService.GetId")
    @POST
    suspend fun getIdentityId(@Url url: String, @Body request: IdentityPoolIdRequest): IdentityIdResponse

    @Headers("X-Amz-Target: AWSCognitoIdentityService.GetCredentialsForIdentity")
    @POST
    suspend fun getCredentials(@Url url: String, @Body request: IdentityIdRequest): SessionTokenResponse

    /**
     * The place is named by the URL itself. The signature covers X-Amz-Date, so the date sent must
     * be the one the Authorization header was computed with.
     */
    @GET
    suspend fun getPlaceDetails(
        @Url url: String,
        @Header("X-Amz-Date") xAmzDate: String,
        @Header("Authorization") authorization: String,
        @Header("X-Amz-Security-Token") securityToken: String,
        @Header("X-Amz-Region") region: String,
        @Query("language") language: String,
    ): GetPlaceResponse

    /**
     * Signed like getPlaceDetails, but the signature must also cover the hash of this request
     * body.
     */
    @POST
    suspend fun getPredictions(
        @Url url: String,
        @Header("X-Amz-Date") xAmzDate: String,
        @Header("Authorization") authorization: String,
        @Header("X-Amz-Security-Token") securityToken: String,
        @Header("X-Amz-Region") region: String,
        @Body request: PredictionRequest,
    ): PredictionResponse

    /**
     * Turns a position given in the request into the places found there.
     */
    @POST
    suspend fun reverseGeocode(
        @Url url: String,
        @Header("X-Amz-Date") xAmzDate: String,
        @Header("Authorization") authorization: String,
        @Header("X-Amz-Security-Token") securityToken: String,
        @Header("X-Amz-Region") region: String,
        @Body request: ReverseGeocodeRequest,
    ): ReverseGeocodeResponse
}
