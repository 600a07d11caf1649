// Stand-in for ShareSDK's share target (cn.sharesdk.framework.Platform). The app only names the
// type in its PlatformActionListener methods. OnekeyShare hands shares to the system chooser, which
// does not say which app took them, so it reports no platform (null).
package cn.sharesdk.framework;

public class Platform {
	private Platform() {
	}
}
