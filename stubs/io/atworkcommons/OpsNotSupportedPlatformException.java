// Stand-in for the organization service's shared exception, which can't be had.
package io.atworkcommons;

public class OpsNotSupportedPlatformException extends RuntimeException {
}
