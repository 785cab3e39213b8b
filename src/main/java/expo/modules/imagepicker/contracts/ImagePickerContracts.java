/*
 * Declares an empty final class with no fields or methods of its own.
 */
package expo.modules.imagepicker.contracts;

public final class ImagePickerContracts {}
