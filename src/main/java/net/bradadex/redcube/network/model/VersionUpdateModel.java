/*
 * Describes the newest app version; data is null when none exists, so callers must test it before
 * reading any field.
 */
package net.bradadex.redcube.network.model;

/**
 * The latest app version (/sys/app/version); data is null when there is none.
 */
public class VersionUpdateModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Build number as an int; it is 0 when the key is missing, since the parser leaves an
         * absent primitive at its default.
         */
        private int version_code;
        /**
         * Whether the update must be installed.
         */
        private boolean en_force;
        /**
         * Release notes as plain text.
         */
        private String content;
        /**
         * The address the new package is fetched from.
         */
        private String download_url;

        public int getVersion_code() {
            return version_code;
        }

        public void setVersion_code(int version_code) {
            this.version_code = version_code;
        }

        /**
         * False when the key is missing, so an update without this flag is treated as optional.
         */
        public boolean isEn_force() {
            return en_force;
        }

        public void setEn_force(boolean en_force) {
            this.en_force = en_force;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDownload_url() {
            return download_url;
        }

        public void setDownload_url(String download_url) {
            this.download_url = download_url;
        }
    }
}
