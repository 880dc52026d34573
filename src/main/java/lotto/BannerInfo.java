/*
 * A plain holder of four public, mutable string fields with no behaviour.
 */
package lotto;

public final class BannerInfo {
	public String id, image, isLink, available;
}
