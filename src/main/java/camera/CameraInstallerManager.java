package camera;

/**
 * The second dependency of the API 21 bitmap pool. The pool keeps nothing of it, so it has no
 * members.
 */
public interface CameraInstallerManager {
}
