/*
 * Gson model for an upload response holding the JSON fields dir_file, file and type. Each field
 * carries Expose, so a Gson instance built to require that annotation still reads and writes all
 * three.
 */
package solnoria.com.core_app.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UploadFileRespone {
	@SerializedName("dir_file")
	@Expose
	private String dirFile;
	@Expose
	@SerializedName("file")
	private String file;
	@Expose
	@SerializedName("type")
	private String type;

	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public String getDirFile() {
		return dirFile;
	}

	public void setDirFile(String dirFile) {
		this.dirFile = dirFile;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
