// Stand-in for expo-media-library's input of the write-permission request: the media to be written.
package expo.modules.medialibrary.next.permissions.contracts

import android.net.Uri

class WriteContractInput(val uris: List<Uri>)
