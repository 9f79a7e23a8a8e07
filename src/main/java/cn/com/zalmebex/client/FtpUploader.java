/*
 * Uploads a local file to an FTP server with resume support, through one FTPClient held by a
 * lazily created shared instance. upload logs in, sets passive binary UTF-8 transfer and makes
 * sure the remote directory path exists. It then compares the remote and local sizes to skip the
 * file, refuse it, resume it or start fresh. resumeUpload moves the bytes by appending from a seek
 * offset and reports which mode it tried; after a failed resume, upload deletes the remote file
 * and sends it again from zero. upload leaves the connection open, and disconnect closes it.
 */
package cn.com.zalmebex.client;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.RandomAccessFile;

import org.apache.commons.net.PrintCommandListener;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

public class FtpUploader {
	private FTPClient ftpClient;
	/**
	 * getInstance ignores its context argument and returns the one instance.
	 */
	private static FtpUploader instance = null;

	private FtpUploader() {
		ftpClient = new FTPClient();
		// 输出 FTP 命令日志，不输出登录信息
		ftpClient.addProtocolCommandListener(new PrintCommandListener(
				new PrintWriter(System.out), true));
	}

	public static FtpUploader getInstance(Context ctx) {
		if (instance == null) {
			instance = new FtpUploader();
		}
		return instance;
	}

	/**
	 * 上传文件到服务器，remoteSize 大于 0 时以断点续传方式上传，成功返回 Upload_From_Break_Success,
	 * 失败返回 Upload_From_Break_Failed；否则返回 Upload_New_File_Success 或
	 * Upload_New_File_Failed
	 * 
	 * @throws IOException
	 */

	public UploadResult resumeUpload(String remoteFile, File localFile,
			FTPClient ftpClient, long remoteSize) throws IOException {
		long localSize = localFile.length();
		long currentTotalSize = 0;
		// step is one percent of the local size, at least 1 so a tiny file never divides by zero;
		// e.g. 250,000 bytes gives step 2,500, so progress counts percent.
		long step = Math.max(localSize / 100, 1);
		long progress = 0;
		RandomAccessFile randomFile = new RandomAccessFile(localFile, "r");// 随机文件读取

		if (remoteSize > 0) {
			ftpClient.setRestartOffset(remoteSize); // 设置断点开始, 随下面的 APPE 发出
			// Progress starts at the percent already on the server, e.g. remoteSize 100,000 with
			// step 2,500 gives 40, so only later changes are printed.
			progress = remoteSize / step;
			randomFile.seek(remoteSize); // 开始断点传输
			// The total includes bytes already on the server, so the percent reflects the whole
			// file.
			currentTotalSize += remoteSize;
		}
		// 控制连接已是 UTF-8 编码, 文件名原样交给 FTPClient
		OutputStream outStream = ftpClient.appendFileStream(remoteFile);
		if (outStream == null) {
			// 服务器拒绝了 APPE
			randomFile.close();
			// A refused append while resuming returns Upload_From_Break_Failed, which makes upload
			// delete the remote file and retry from zero.
			return remoteSize > 0 ? UploadResult.Upload_From_Break_Failed
					: UploadResult.Upload_New_File_Failed;
		}

		byte[] buffer = new byte[1024];

		int chunk = 0;
		// Copies in 1 KB chunks until read returns -1 at end of file, printing only when the whole
		// percent changes.
		while ((chunk = randomFile.read(buffer)) != -1) {
			outStream.write(buffer, 0, chunk);
			currentTotalSize += chunk;
			if (currentTotalSize / step != progress) {
				progress = currentTotalSize / step;
				System.out.println("上传进度:" + progress);
			}
		}

		// Both streams are closed before completePendingCommand, which reads the server's closing
		// reply for the transfer; its result decides success or failure.
		outStream.flush();
		randomFile.close();
		outStream.close();
		boolean result = ftpClient.completePendingCommand();
		if (remoteSize > 0) {
			return result ? UploadResult.Upload_From_Break_Success
					: UploadResult.Upload_From_Break_Failed;
		} else {
			return result ? UploadResult.Upload_New_File_Success
					: UploadResult.Upload_New_File_Failed;
		}
	}

	/**
	 * 上传文件到FTP服务器，支持断点续传
	 * 
	 * @param localPath
	 *            本地文件名称，绝对路径
	 * @param remotePath
	 *            远程文件路径，使用/home/directory1/subdirectory/file.ext 按照Linux上的路径指定方式，
	 *            支持多级目录嵌套，支持递归创建不存在的目录结构
	 * @return 上传结果
	 * @throws IOException
	 */
	public UploadResult upload(String localPath, String remotePath,
			boolean isSound) throws IOException {

		// Host and port come from the ftp.host and ftp.port system properties with built-in
		// fallbacks, and isSound picks which account logs in.
		if (!connectAndLogin(System.getProperty("ftp.host", "203.0.113.10"), Integer.getInteger("ftp.port", FTP.DEFAULT_PORT),
				(isSound ? "voiceuser" : "imageuser"), (isSound ? "VOICE_FTP_PASSWORD"
						: "IMAGE_FTP_PASSWORD"))) {
			return UploadResult.connect_service_error;
		}

		// 设置PassiveMode传输
		ftpClient.enterLocalPassiveMode();
		// 设置以二进制流的方式传输
		ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);
		ftpClient.setControlEncoding("UTF-8");
		UploadResult result;
		// 对远程目录的处理
		String remoteFileName = remotePath;
		// Example: "/a/b/f.amr" gives the file name "f.amr"; createDirectories leaves the working
		// directory at /a/b, so the listing and upload below use the bare name.
		if (remotePath.contains("/")) {
			remoteFileName = remotePath
					.substring(remotePath.lastIndexOf("/") + 1);
			// 创建服务器远程目录结构，创建失败直接返回
			if (createDirectories(remotePath, ftpClient) == UploadResult.Create_Directory_Fail) {
				return UploadResult.Create_Directory_Fail;
			}
		}

		// 检查远程是否存在文件
		FTPFile[] files = ftpClient.listFiles(remoteFileName);
		// Exactly one listing entry counts as an existing remote file. Equal sizes mean it is
		// already there, a larger remote copy is refused, and a smaller one is resumed from its
		// size, e.g. 40,000 of 100,000 bytes resumes at 40,000.
		if (files.length == 1) {
			long remoteSize = files[0].getSize();
			File localFile = new File(localPath);
			long localSize = localFile.length();
			if (remoteSize == localSize) {
				return UploadResult.File_Exits;
			} else if (remoteSize > localSize) {
				return UploadResult.Remote_Bigger_Local;
			}

			// 尝试移动文件内读取指针,实现断点续传
			result = resumeUpload(remoteFileName, localFile, ftpClient, remoteSize);

			// 如果断点续传没有成功，则删除服务器上文件，重新上传
			if (result == UploadResult.Upload_From_Break_Failed) {
				// If the delete fails, the method returns without a second upload.
				if (!ftpClient.deleteFile(remoteFileName)) {
					return UploadResult.Delete_Remote_Faild;
				}
				result = resumeUpload(remoteFileName, new File(localPath),
						ftpClient, 0);
			}
		} else {
			result = resumeUpload(remoteFileName, new File(localPath),
					ftpClient, 0);
		}
		return result;

	}

	/**
	 * 递归创建远程服务器目录
	 * 
	 * @param remote
	 *            远程服务器文件绝对路径
	 * @param ftpClient
	 *            FTPClient 对象
	 * @return 目录创建是否成功
	 * @throws IOException
	 */
	public UploadResult createDirectories(String remote, FTPClient ftpClient)
			throws IOException {

		UploadResult result = UploadResult.Create_Directory_Success;
		int start = 0;
		int end = 0;
		// directory keeps its trailing slash, e.g. "/a/b/f" gives "/a/b/"; when it is not just "/"
		// and changing into it fails, each segment is entered or created in turn.
		String directory = remote.substring(0, remote.lastIndexOf("/") + 1);
		if (!directory.equalsIgnoreCase("/")
				&& !ftpClient.changeWorkingDirectory(directory)) {
			// 如果远程目录不存在，则递归创建远程服务器目录
			if (directory.startsWith("/")) {
				start = 1;
			} else {
				start = 0;
			}
			// Walk for "/a/b/": start skips the leading slash, segment "a" is 1..2 and "b" is
			// 3..4, then indexOf returns -1, which is not above start, so the loop ends.
			end = directory.indexOf("/", start);
			while (true) {
				String subDirectory = remote.substring(start, end);
				if (!ftpClient.changeWorkingDirectory(subDirectory)) {
					if (ftpClient.makeDirectory(subDirectory)) {
						// Entering each new segment right after creating it makes the next segment
						// nest inside it.
						ftpClient.changeWorkingDirectory(subDirectory);
					} else {
						System.out.println("创建目录失败");
						return UploadResult.Create_Directory_Fail;
					}
				}

				start = end + 1;
				end = directory.indexOf("/", start);

				// 检查所有目录是否创建完毕
				if (end <= start) {
					break;
				}
			}
		}
		return result;
	}

	public void disconnect() throws IOException {
		// Disconnects only a live connection, so calling this twice does nothing the second time.
		if (ftpClient.isConnected()) {
			ftpClient.disconnect();
		}
	}

	/**
	 * 连接到服务器
	 * 
	 * @param hostname
	 *            远程服务器地址，IP 或者 DNS
	 * @param port
	 *            端口号
	 * @throws SocketException
	 * @throws IOException
	 */
	public boolean connectAndLogin(String hostname, int port, String username,
			String password) throws IOException {
		// connect throws on network failure; a non-positive reply or a failed login disconnects
		// and returns false, which upload turns into connect_service_error.
		ftpClient.connect(hostname, port);
		ftpClient.setControlEncoding("UTF-8");
		if (FTPReply.isPositiveCompletion(ftpClient.getReplyCode())) {
			if (ftpClient.login(username, password)) {
				return true;
			}
		}
		disconnect();
		return false;
	}
}
