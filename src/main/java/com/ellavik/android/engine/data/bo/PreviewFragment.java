/*
 * Holds one preview picture entry: id, version string, validity window, picture URL and MIME type;
 * strings start null and numbers start at zero.
 */
package com.ellavik.android.engine.data.bo;

public class PreviewFragment extends BaseFragment {
	public int previewId;
	public String previewIdName;
	public String version;
	public long validFrom;
	public long validTo;
	public String pictureUrl;
	public String mimeType;

	
	
	// Constructor
	public PreviewFragment() {
		this.previewIdName = null;
		this.version       = null;
		this.pictureUrl    = null;
		this.mimeType      = null;
	}

}
