/*
 * Download and install states, each carrying a fixed label string that getLabel returns.
 */
package cn.dm.android;

enum DownloadStatus {
    Cancel("Download_Cancel"),
    Failed("Download_Failed"),
    Pause("Download_Pause"),
    Resume("Download_Resume"),
    Start("Download_Start"),
    Success("Download_Success"),
    Waiting("Download_Waiting"),
    /**
     * Unlike the seven download states, the two install states have no Download_ prefix in their
     * labels.
     */
    InstallSuccess("InstallSuccess"),
    UninstallSuccess("UninstallSuccess");
    
    private String label;

    DownloadStatus(String label) {
        this.label = label;
    }
    
    public final String getLabel() {
        return label;
    }
}
