/*
 * View callbacks to open publishing for a file path and select a background track by index.
 */
package com.dralatro.module.highlights.recorder;

public interface IViewAddBgm {
	public void openPublish(String filePath);
	public void selectBgm(int position);
}
