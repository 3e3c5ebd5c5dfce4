/*
 * Passes browser-bar calls through to the ItstView's current barControl. When that is null,
 * openUrl does nothing and isShown reports false.
 */
package com.m1905.mobilefree.ad;

class ItstInternalBarControl implements BarControl {
	final ItstView itstView;

	ItstInternalBarControl(ItstView itstView) {
		this.itstView = itstView;
	}

	@Override
	public void openUrl(String url) {
		if (itstView.barControl != null) {
			itstView.barControl.openUrl(url);
		}
	}

	@Override
	public boolean isShown() {
		if (itstView.barControl != null) {
			return itstView.barControl.isShown();
		}
		return false;
	}

}
