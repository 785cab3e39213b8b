package permission;

/**
 * One permission listed in a dialog config.
 */
public class PermissionItem {
}
