package permission;

/**
 * A group of permissions listed in a dialog config.
 */
public class PermissionGroup {
}
