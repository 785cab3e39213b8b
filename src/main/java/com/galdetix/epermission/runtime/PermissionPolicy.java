/*
 * True only for a non-empty permission list on a device that DeviceChecker.needsDeniedRecheck
 * flags. A null or empty list never needs verification.
 */
package com.galdetix.epermission.runtime;

import permission.util.DeviceChecker;

/**
 * Whether permissions that look granted must be asked from the system again to be trusted.
 */
final class PermissionPolicy {

	static boolean needsTaskVerification(String[] permissions) {
		return permissions != null && permissions.length > 0 && DeviceChecker.needsDeniedRecheck();
	}
}
