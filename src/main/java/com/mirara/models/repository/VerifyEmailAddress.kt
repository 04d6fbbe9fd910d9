package com.mirara.models.repository

import app.network2.Resource
import com.mirara.models.datamodels.email.VerifyEmailResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.net.URLEncoder

/**
 * Emits loading first, then one success or error.
 */
fun StartupRepository.verifyEmailAddressFlow(emailAddress: String): Flow<Resource<VerifyEmailResponse>> = flow {
        emit(Resource.loading())
         try {
            // The email is URL-encoded so characters such as '+' or '&' stay inside the email
            // parameter.
            // A relative URL: the app's own server verifies the address.
            val data = webApi.verifyEmail("Account/VerifyEmail?" +
                    "email=${URLEncoder.encode(emailAddress, "UTF-8")}")
            if (data.isSuccessful ()){
                emit(Resource.success(data.body()))
            }else{
                emit(Resource.error("Something went wrong please try again later"))
            }
        } catch (e: Exception) {
            // A null exception message becomes the text "null".
            emit(Resource.error(e.message.toString()))
        }
    }
