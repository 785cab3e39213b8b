// Stand-in for Expo's BasePackage: a package that adds nothing of its own.
package expo.modules.core;

import expo.modules.core.interfaces.Package;

public class BasePackage implements Package {}
