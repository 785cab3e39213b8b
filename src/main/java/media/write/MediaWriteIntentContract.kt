/*
 * Turns MediaStore's write-permission request into an activity result contract. createIntent has
 * the system build a write request for the input URIs and packs its IntentSender into an intent
 * that the result launcher runs, and parseResult reports whether the user granted it.
 */
package media.write

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.MediaStore

import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi

import expo.modules.kotlin.activityresult.AppContextActivityResultContract
import expo.modules.kotlin.providers.AppContextProvider
import expo.modules.medialibrary.next.exceptions.ContentResolverNotObtainedException
import expo.modules.medialibrary.next.permissions.contracts.WriteContractInput

class MediaWriteIntentContract(
  private val appContextProvider: AppContextProvider
) : AppContextActivityResultContract<WriteContractInput, Boolean> {
  /**
   * Throws ContentResolverNotObtainedException when the React context is null rather than
   * returning a null resolver.
   */
  private fun requireContentResolver(): ContentResolver {
    return appContextProvider.appContext.reactContext?.contentResolver
      ?: throw ContentResolverNotObtainedException()
  }

  /**
   * MediaStore.createWriteRequest exists only from API 30, hence the annotation; callers must keep
   * older devices off this path.
   */
  @RequiresApi(Build.VERSION_CODES.R)
  override fun createIntent(context: Context, input: WriteContractInput): Intent {
    val request = MediaStore
      .createWriteRequest(requireContentResolver(), input.uris)
      .intentSender
      .let { IntentSenderRequest.Builder(it).build() }
    return Intent(ActivityResultContracts.StartIntentSenderForResult.ACTION_INTENT_SENDER_REQUEST).apply {
      putExtra(ActivityResultContracts.StartIntentSenderForResult.EXTRA_INTENT_SENDER_REQUEST, request)
    }
  }

  override fun parseResult(input: WriteContractInput, resultCode: Int, intent: Intent?): Boolean {
    // Any result other than RESULT_OK, including cancellation, yields false; the returned intent
    // is ignored.
    return resultCode == Activity.RESULT_OK
  }
}
