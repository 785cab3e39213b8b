// Stand-in for expo-media-library's error for a missing content resolver.
package expo.modules.medialibrary.next.exceptions

class ContentResolverNotObtainedException : RuntimeException("Failed to obtain the content resolver")
