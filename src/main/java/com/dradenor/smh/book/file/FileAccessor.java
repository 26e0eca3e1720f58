/*
 * Manages the app's on-device storage for downloaded books. It picks a working directory, using
 * external storage when it is mounted and the app's files directory otherwise. It creates cache,
 * image, book and category subdirectories under it, then reads, writes, renames and deletes files
 * there. setCurrentDir, usually reached through initDir, must run before any method that builds a
 * path from those directory fields, because they stay null until then. Many path methods prepend
 * the matching directory only when the name does not already start with it, so callers may pass
 * either a bare name or a full path.
 */
package com.dradenor.smh.book.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.dradenor.smh.book.vo.BookItem;
import com.dradenor.smh.book.vo.DisplayInfo;
import com.dradenor.smh.book.vo.FileListItem;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Holds one working directory and its four subdirectory paths as mutable state; the synchronized
 * methods lock this instance, while the other file methods take no lock.
 */
public class FileAccessor {

	/**
	 * 下载的临时文件的后缀
	 */
	public final static String TEMP_FILE_POSTFIX = ".tmp";

	/**
	 * 小说列表文件名
	 */
	public static final String XML_FILE_NAME = "TEXT";

	/**
	 * 缓存目录
	 */
	public static final String CACHE_DIR = "cache/";

	/**
	 * 图片目录
	 */
	public static final String IMAGE_DIR = "Images/";

	/**
	 * 下载的小说文件目录
	 */
	public static final String BOOK_DIR = "books/";

	/**
	 * 分类目录列表目录
	 */
	public static final String CATAGORY_DIR = "catagories/";

	/**
	 * SD卡中程序根目录
	 */
	public static final String APP_ROOTDIR = "/";

	/**
	 * 下载的文件保存目录名
	 */
	public static final String APP_DOWNLOAD_DIR = "/smh/";

	/**
	 * 缓冲区大小
	 */
	static final int BUFFER_SIZE = 5;

	/**
	 * 当前下载目录
	 */
	private String currentDir;

	/**
	 * 小说目录
	 */
	private String bookDir;

	/**
	 * 分类XML 目录
	 */
	private String catagoryDir;

	/**
	 * 当前缓存目录
	 */
	private String cacheDir;

	/**
	 * 当前图片缓存目录
	 */
	private String imageDir;

	/** 上下文 */
	private Context context = null;

	/**
	 * Stores the context that getAppContextPath uses; no directory is set up here, so initDir or
	 * setCurrentDir must be called before path-based methods.
	 */
	public FileAccessor(Context context) {
		this.context = context;
	}

	/**
	 * Builds the working directory from the storage root plus APP_DOWNLOAD_DIR, whose leading and
	 * trailing slashes make the result end in a separator, as setCurrentDir requires.
	 */
	public void initDir(Context context) {
		// 如果存在扩展卡，使用扩展卡存储
		if (isExistExternalStore()) {
			// For example, an external root of /sdcard gives /sdcard/smh/ as the working
			// directory.
			setCurrentDir(new StringBuilder(String.valueOf(this.getExternalStorePath())).append(
					FileAccessor.APP_DOWNLOAD_DIR).toString());
		}
		// 否则使用内存
		else {
			// Adding a String to a File uses the File's path text, so this gives the
			// files-directory path followed by /smh/.
			setCurrentDir(context.getFilesDir() + FileAccessor.APP_DOWNLOAD_DIR);
		}
	}

	/**
	 * Accepts a name when ".txt" appears anywhere in it, ignoring case, so both "A.TXT" and
	 * "a.txt.bak" pass; getFileInfo uses it to filter out non-folders.
	 */
	private boolean isDocument(String filename) {
		boolean isdocument = false;

		if (filename.toLowerCase().indexOf(".txt") > -1) {
			isdocument = true;
		}

		else if (filename.toLowerCase().indexOf(".txt") > -1) {
			isdocument = true;
		} else {
			isdocument = false;
		}

		return isdocument;
	}

	/**
	 * 根据Content获取当前应用程序的存储路径
	 * 
	 * @return 返回当前应用程序在的存储路径
	 */
	public String getAppContextPath() {
		return this.context.getFilesDir().getAbsolutePath();
	}

	/**
	 * 判读扩展存储设备是否存在
	 * 
	 * @return 存在返回true
	 */
	public boolean isExistExternalStore() {
		// Only the MEDIA_MOUNTED state counts; read-only or removed storage reports false.
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * 获取扩展存储设备路径
	 * 
	 * @return 返回扩展存储设置路径
	 */
	public String getExternalStorePath() {
		// Returns null when no external storage is mounted, so callers must check the result
		// before building paths from it.
		String retVal = null;
		if (isExistExternalStore()) {
			retVal = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
		}

		return retVal;
	}

	/**
	 * 获取程序内存下载文件缓存路径
	 * 
	 * @return 返回程序内存下载文件缓存路径
	 */
	public String getDownloadCachePath() {
		return Environment.getDownloadCacheDirectory().getAbsolutePath();
	}

	/**
	 * 获取程序内存数据存储路径
	 * 
	 * @return 返回程序内存数据存储路径
	 */
	public String getDataStorePath() {
		return Environment.getDataDirectory().getAbsolutePath();
	}

	/**
	 * 获取程序内存根路径
	 * 
	 * @return 返回程序内存根路径
	 */
	public String getRootPath() {
		return Environment.getRootDirectory().getAbsolutePath();
	}

	/**
	 * 从URL下载图片并保存到图片目录
	 * 
	 * @param urlPath
	 *            图片地址
	 * @param filename
	 *            文件的名称
	 */
	public void saveImageFromUrl(String urlPath, String filename) {

		String fName = filename;
		InputStream inputStream;
		try {
			// Bare names are placed under imageDir; a name that already starts with imageDir is
			// used as given.
			if (!fName.startsWith(imageDir)) {
				fName = new StringBuilder(imageDir).append(filename).toString();
			}

			URL url = new URL(urlPath);
			inputStream = url.openStream();

			// saveStreamFile closes the URL stream when it finishes; any failure here, including a
			// malformed URL, is only printed, and nothing is returned to the caller.
			saveStreamFile(inputStream, fName);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 将数据源写入文件
	 * 
	 * @param is
	 *            数据源
	 * @param filename
	 *            文件名
	 */
	public void saveStreamFile(InputStream is, String filename) {
		// Copies the stream into the file, replacing its earlier contents, and closes both streams
		// in the finally block, so the caller must not reuse the input stream.
		FileOutputStream fos = null;
		try {
			File file = new File(filename);
			if (file.exists()) {
				file.createNewFile();
			}
			fos = new FileOutputStream(file);
			byte[] temp = new byte[1024];
			int i = 0;
			// A read of 0 or -1 ends the loop; a short read writes only the first i bytes, for
			// example 300 of the 1024.
			while ((i = is.read(temp)) > 0) {
				if (i < temp.length) {
					byte[] b = new byte[i];
					System.arraycopy(temp, 0, b, 0, b.length);
					fos.write(b);
				} else
					fos.write(temp);

			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 将InputStream写入SDCard
	 * 
	 * @param filePathName
	 *            路径
	 * @param inputStream
	 *            输入流
	 * @return File
	 */
	public File write2SDFromInput(String filePathName, InputStream inputStream) {
		// Unlike saveStreamFile, this leaves the input stream open and uses a 4096-byte buffer
		// that writes each read's length directly.
		File file = null;
		OutputStream output = null;
		try {
			file = new File(filePathName);
			output = new FileOutputStream(file);
			// 读取内容
			byte buffer[] = new byte[4096];
			int len;
			while ((len = inputStream.read(buffer)) != -1) {
				// 写入到SDCard
				output.write(buffer, 0, len);
			}
			output.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// The File is returned even when the write failed, because exceptions are only printed, so
		// a non-null result does not prove the copy succeeded.
		return file;
	}

	/**
	 * 将数据源每个字节与1异或后写入文件
	 * 
	 * @param is
	 *            数据源
	 * @param filename
	 *            文件名
	 */
	public void saveEncodeStreamFile(InputStream is, String filename) {
		// Stores the stream with every byte XORed with 1, which flips its lowest bit; the same XOR
		// applied again restores the original, for example 0x41 becomes 0x40 and back.
		FileOutputStream fos = null;
		try {
			File file = new File(filename);
			if (!file.exists()) {
				file.createNewFile();
			}
			fos = new FileOutputStream(file);
			byte[] temp = new byte[1024];
			int i = 0;
			// Short reads are copied to an exact-length array before the XOR, so only the bytes
			// actually read are changed and written.
			while ((i = is.read(temp)) > 0) {
				if (i < temp.length) {
					byte[] b = new byte[i];
					System.arraycopy(temp, 0, b, 0, b.length);
					for (int t = 0; t < b.length; t++) {
						b[t] = (byte) (b[t] ^ 1);
					}
					fos.write(b);
				} else {
					for (int t = 0; t < temp.length; t++) {
						temp[t] = (byte) (temp[t] ^ 1);
					}
					fos.write(temp);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The input stream is closed here, as in saveStreamFile.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 判定文件是否存在
	 * 
	 * @param fullPath
	 *            文件名
	 * @return 如果文件存在返回true,否则返回false
	 */
	public boolean isExists(String fullPath) {
		// Passes an empty directory, so fullPath must already be a complete path.
		return isFileExist("", fullPath);
	}

	/**
	 * 判断（目录）文件是否存在
	 * 
	 * @param path
	 *            目录名
	 * @param filename
	 *            文件名
	 * @return 如果文件存在返回true：如果文件不存在返回false
	 */
	public boolean isFileExist(String path, String filename) {
		boolean result = false;
		try {
			// Joins path and filename with no separator, so path must end in "/" when it names a
			// directory.
			filename = new StringBuilder(String.valueOf(path)).append(filename).toString();
			File file = new File(filename);
			result = file.exists();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 获取目录下的文件数
	 * 
	 * @param dir
	 *            目录名
	 * @return 文件数，目录不可读时返回0
	 */
	public int getFileCount(String dir) {
		// File.list returns null when the path is missing or not a readable directory, and that
		// case counts as 0.
		File f = new File(dir);
		String[] s = f.list();
		return (s != null ? s.length : 0);
	}

	/**
	 * 获取XML文件InpputStream
	 * 
	 * @param fileName
	 *            文件名
	 * @return InputStream 类型 返回InputStream
	 * @throws Exception
	 *             异常
	 */
	public InputStream getXmlFileInputStream(String fileName) throws Exception {
		String fName = fileName;
		// Throws NullPointerException if setCurrentDir has not yet set catagoryDir; a missing file
		// surfaces as FileNotFoundException from the stream constructor.
		if (!fName.startsWith(catagoryDir)) {
			fName = new StringBuilder(catagoryDir).append(fileName).toString();
		}
		File f = new File(fName);
		InputStream retVal = new FileInputStream(f);
		return retVal;
	}

	/**
	 * 获取Cache文件InpputStream
	 * 
	 * @param fileName
	 *            文件名
	 * @return InputStream 类型 返回InputStream
	 * @throws Exception
	 *             异常
	 */
	public InputStream getCacheFileInputStream(String fileName)
			throws Exception {
		String fName = fileName;
		if (!fName.startsWith(cacheDir)) {
			fName = new StringBuilder(cacheDir).append(fileName).toString();
		}
		File f = new File(fName);
		InputStream retVal = new FileInputStream(f);
		return retVal;
	}

	/**
	 * Resolves the name under bookDir; File.length gives 0 when the file does not exist, so a
	 * missing book and an empty one look the same.
	 */
	public long getFileSize(String fileName) throws Exception {

		long rVal = 0;
		try {
			String fName = fileName;
			if (!fName.startsWith(bookDir)) {
				fName = new StringBuilder(bookDir).append(fileName).toString();
			}
			File file = new File(fName);
			rVal = file.length();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return rVal;
	}

	/**
	 * 将后缀.tmp的临时文件修改成指定的文件名
	 * 
	 * @param formatName
	 *            文件的名字
	 * @return 成功返回true，失败返回false
	 */
	public synchronized boolean renameTmpToTxtFile(String formatName) {

		boolean success = false;

		String newfilename = formatName;

		try {

			// The target keeps the given name under bookDir, for example bookDir plus "abc.txt".
			if (!newfilename.startsWith(bookDir)) {
				newfilename = new StringBuilder(bookDir)
						.append(newfilename).toString();
			}

			// The temp name replaces everything from the first dot: "abc.txt" becomes "abc.tmp",
			// and "a.b.txt" becomes "a.tmp". A name with no dot makes substring throw, which is
			// caught and yields false.
			int pos = formatName.indexOf('.');
			formatName = new StringBuilder(formatName.substring(0, pos))
					.append(TEMP_FILE_POSTFIX).toString();

			String fullPath = formatName;
			if (!fullPath.startsWith(bookDir)) {
				fullPath = new StringBuilder(bookDir).append(formatName)
						.toString();
			}

			File file = new File(fullPath);
			File newfile = new File(newfilename);
			// File.renameTo reports failure by returning false rather than throwing, and that
			// value is passed straight back.
			success = file.renameTo(newfile);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return success;
	}

	/**
	 * 将后缀.tmp的临时文件修改成原来的文件名
	 * 
	 * @param formatName
	 *            文件的名字
	 * @return 成功返回true，失败返回false
	 */
	public synchronized boolean renameFile(String formatName) {

		// Works like renameTmpToTxtFile, but resolves both names under currentDir instead of
		// bookDir.
		boolean success = false;

		try {

			// Deletes any existing target first, so the rename does not collide with an older copy
			// of the file.
			removeFile(formatName);

			String newfilename = formatName;
			if (!newfilename.startsWith(currentDir)) {
				newfilename = new StringBuilder(currentDir).append(newfilename)
						.toString();
			}

			// Same name derivation as renameTmpToTxtFile: "abc.txt" is renamed from currentDir
			// plus "abc.tmp".
			int pos = formatName.indexOf('.');
			formatName = new StringBuilder(formatName.substring(0, pos))
					.append(TEMP_FILE_POSTFIX).toString();

			// The temp path, like the target, is prefixed with currentDir only when it lacks that
			// prefix.
			if (!formatName.startsWith(currentDir)) {
				formatName = new StringBuilder(String.valueOf(currentDir)).append(formatName)
						.toString();
			}

			File file = new File(formatName);
			success = file.renameTo(new File(newfilename));

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return success;
	}

	/**
	 * 删除指定文件
	 * 
	 * @param fileName
	 *            文件名
	 * @return 返回删除结果(true或false)
	 */
	public synchronized boolean removeFile(String fileName) {
		String fname = fileName;
		try {
			// Bare names resolve under currentDir, not bookDir, so book files need their book
			// subdirectory in the name or a full path.
			if (!fname.startsWith(currentDir)) {
				fname = new StringBuilder(currentDir).append(fileName)
						.toString();
			}
			File file = new File(fname);
			// Returns false for a missing file, as well as when delete fails or an exception is
			// printed.
			if (file.exists()) {
				return file.delete();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	/**
	 * 删除SD卡中缓存的文件
	 * 
	 * @return 返回是否成功
	 */
	public synchronized boolean clearCache() {
		try {
			// Deletes only the direct children of cacheDir; File.delete does not remove a
			// subdirectory that still has contents, and such failures do not change the true
			// result.
			File file = new File(this.cacheDir);
			File[] childFiles = file.listFiles();
			if (childFiles != null) {
				for (int i = 0; i < childFiles.length; i++) {
					File subfile = childFiles[i];
					if (file.exists()) {
						subfile.delete();
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * 追加文件:使用FileOutputStream，在构造FileOutputStream时，把第二个参数设为true
	 * 
	 * @param fileName
	 *            文件名
	 * @param ifRewrite
	 *            是否追加
	 */
	public OutputStream appendData(String fileName, boolean ifRewrite)
			throws Exception {

		// Passing true as the second argument appends to an existing file; passing false truncates
		// it. The caller owns the returned stream and must close it.
		try {
			String fname = fileName;

			if (!fname.startsWith(bookDir)) {
				fname = new StringBuilder(this.bookDir).append(fileName)
						.toString();
			}

			OutputStream output = new FileOutputStream(fname, ifRewrite);

			return output;
		} catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		}
	}

	/**
	 * Concatenates every entry of bookDir/<name>.zip into bookDir/<name>.txt in enumeration order.
	 * It records each entry's starting byte offset and first line as a chapter bookmark, writes
	 * those bookmarks as category XML, and then deletes the zip.
	 */
	public void releaseJar(BookItem book) throws Exception {
		try {

			// Passing false truncates any earlier text file, so a rerun rebuilds it from the start
			// instead of appending a second copy.
			OutputStream output = appendData(book.getBookname() + ".txt", false);
			int count = 0;
			String xmlString = "<catagory>";

			// JarFile reads the archive as a plain zip; entries need no manifest.
			JarFile jarFile = new JarFile(this.bookDir + book.getBookname()
					+ ".zip");
			Enumeration<?> en = jarFile.entries();
			JarEntry jarEntry;
			InputStream inputStream;
			byte[] buf;
			int position;
			String desc;
			boolean isfirst = true;

			while (en.hasMoreElements()) {
				Object o = en.nextElement();
				jarEntry = (JarEntry) o;

				inputStream = jarFile.getInputStream(jarEntry);
				desc = "";
				isfirst = true;
				// Each chapter's location is the running byte total before its entry is written;
				// for example, entries of 5000 and 3000 bytes get locations 0 and 5000.
				position = count;
				// BUFFER_SIZE times 1024 gives 5120-byte reads.
				buf = new byte[BUFFER_SIZE * 1024];
				while (true) {
					int size = inputStream.read(buf);
					if (size <= 0) {
						break;
					}
					// The title comes only from the first chunk; if it has no newline, index stays
					// 0 and the chapter title is empty.
					if (isfirst) {
						int index = 0;
						for (int i = 0; i < size; i++) {
							if (buf[i] == 0x0a) // 找到第一个换行符号，取出字符串
							{
								index = i;
								break;
							}
						}

						// The title bytes are decoded as GB2312, so entries are expected to be in
						// that encoding; the newline byte itself is left out.
						desc = new String(buf, 0, index, "gb2312");
						isfirst = false;
					}

					// All bytes, including the title line, go to the text file, so the offsets in
					// the XML point at each chapter's first line.
					output.write(buf, 0, size);
					count += size;
				}
				// Values are inserted without escaping, so a quote or angle bracket in a title or
				// book name ends up in the XML as is; percent starts at 0.00 and tip is empty.
				String newNode = new StringBuilder("<bookmark id='").append(
						book.getBookid()).append("' bookname='").append(
						book.getBookname()).append("' chapter='").append(desc)
						.append("' tip='").append("").append("' location='")
						.append(position).append("' percent='").append("0.00")
						.append("'/>\n").toString();

				xmlString = new StringBuilder(xmlString).append(newNode)
						.toString();

				inputStream.close();
			}

			// The archive and output are closed before the category file is saved and the zip
			// deleted; an exception skips those steps and is rethrown after printing.
			jarFile.close();

			output.close();
			xmlString = new StringBuilder(xmlString).append("</catagory>")
					.toString();
			// 保存目录文件到分类目录中
			saveCatagoryFile(book.getBookname() + "_catagory", xmlString
					.getBytes());

			// 删除原来的zip文件
			delFile(this.bookDir + book.getBookname() + ".zip");

		} catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		}
	}

	/**
	 * 将读取的文件保存到SD卡中
	 * 
	 * @param filename
	 *            文件名称
	 * @param chapterId
	 *            章节序号
	 * @param bytes
	 *            byte数组
	 */
	public synchronized void saveStringFile(String filename, String chapterId,
			byte[] bytes) {

		try {

			// Each chapter is stored as bookDir/<filename>/<chapterId>; mkdir creates only that
			// one level, so bookDir must already exist.
			String dirPath = this.bookDir + filename;

			File dirFirstFile = new File(dirPath);
			if (!dirFirstFile.exists()) {

				dirFirstFile.mkdir();
			}

			File file = new File(this.bookDir + filename + "/"
					+ chapterId);
			// Deleting first means the new bytes fully replace an older chapter file.
			if (file.exists()) {
				file.delete();
			}

			file.createNewFile();
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(bytes);
			fos.flush();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Removes the chapter file at the same path layout saveStringFile uses; a missing file is
	 * ignored.
	 */
	public synchronized void deleteStringFile(String filename, String chapterId) {
		File file = new File(this.bookDir + filename + "/" + chapterId);
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * 保存分类列表到分类目录中
	 * 
	 * @param catagoryName
	 * @param bytes
	 */
	public synchronized void saveCatagoryFile(String catagoryName, byte[] bytes) {

		String fileName = catagoryName;
		try {
			if (!fileName.startsWith(getCatagoryDir())) {
				new StringBuilder(getCatagoryDir()).append(catagoryName).toString();
			}

			File file = new File(new StringBuilder(getCatagoryDir()).append(
					catagoryName).toString());
			// The category file is always replaced whole by the given bytes, which releaseJar uses
			// to rewrite the bookmark XML.
			if (file.exists()) {
				file.delete();
			}
			file.createNewFile();
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(bytes);
			fos.flush();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置当前目录
	 * 
	 * @param dir
	 *            目录名
	 * @throws RuntimeException
	 *             目录无效或创建失败
	 */
	public void setCurrentDir(String dir) {
		// The field is assigned before validation, so a null or empty dir is still stored before
		// the exception is thrown.
		this.currentDir = dir;
		try {
			// The IllegalStateException is caught below and rethrown wrapped in a
			// RuntimeException, as are any other failures.
			if ((currentDir == null) || (currentDir.length() == 0)) {
				throw new IllegalStateException("illegal path");
			}

			// 创建当前的下载目录
			File file = new File(currentDir);
			if (!file.exists()) {
				file.mkdir();
			}

			// 创建缓存目录
			cacheDir = new StringBuilder(dir).append(CACHE_DIR).toString();
			// Subdirectory paths are dir plus a name ending in "/", for example
			// /sdcard/smh/cache/. mkdir creates one level only, and a failed mkdir is not
			// reported.
			file = new File(cacheDir);
			if (!file.exists()) {
				file.mkdir();
			}

			// 创建图片保存缓存目录
			imageDir = new StringBuilder(dir).append(IMAGE_DIR).toString();
			file = new File(imageDir);
			if (!file.exists()) {
				file.mkdir();
			}

			// 创建书籍存储目录
			bookDir = new StringBuilder(dir).append(BOOK_DIR).toString();
			file = new File(bookDir);
			if (!file.exists()) {
				file.mkdir();
			}

			// 创建分类列表存储目录
			catagoryDir = new StringBuilder(dir).append(CATAGORY_DIR)
					.toString();
			file = new File(catagoryDir);
			if (!file.exists()) {
				file.mkdir();
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}
	}

	/**
	 * The caller owns the returned stream and must close it; a missing file throws
	 * FileNotFoundException after printing.
	 */
	public DataInputStream readByDataStream(String fileName) throws IOException {
		try {
			File file = new File(fileName);
			FileInputStream fis = new FileInputStream(file);
			DataInputStream dis = new DataInputStream(fis);
			return dis;
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * True only for an existing directory with at least one entry; a plain file or missing path
	 * gives false.
	 */
	public boolean isExistFileInDir(String filePath) {
		File f = new File(filePath);
		File[] childFiles = f.listFiles();
		return childFiles != null && childFiles.length > 0;

	}

	/**
	 * 罗列指定目录的文件名
	 * 
	 * @param filePath
	 * @return
	 */
	public List<String> listFiles(String filePath) {
		// Returns the children's full paths, in the order File.listFiles gives them, and an empty
		// list when the path cannot be listed.
		File f = new File(filePath);
		List<String> rFiles = new ArrayList<String>();
		File[] childFiles = f.listFiles();
		if (childFiles != null) {

			for (int i = 0; i < childFiles.length; i++) {
				File file = childFiles[i];
				if (file.exists()) {
					rFiles.add(file.getPath());
				}
			}

			return rFiles;
		} else {
			return rFiles;
		}
	}

	/**
	 * Returns null rather than throwing when the file is absent, so callers must check for null
	 * before reading.
	 */
	public InputStream readByStream(String fileName) throws IOException {
		try {
			File file = new File(fileName);
			if (file.exists()) {
				FileInputStream input = new FileInputStream(file);
				return input;
			} else {
				return null;
			}

		} catch (IOException e) {
			throw e;
		}
	}

	/**
	 * An existing file is truncated when the output stream opens; createNewFile needs the parent
	 * directory to already exist.
	 */
	public OutputStream writeByStream(String fileName) throws IOException {
		File f = new File(fileName);
		try {
			if (!this.isExists(fileName)) {
				f.createNewFile();
			}
			OutputStream out = new FileOutputStream(f);
			return out;
		} catch (IOException ex) {
			System.out.println(ex);
			throw ex;
		}
	}

	/**
	 * Like removeFile, it resolves bare names under currentDir; releaseJar's bookDir path already
	 * starts with currentDir, so it is used as given.
	 */
	public void delFile(String fileName) throws IOException {
		String fname = fileName;
		if (!fname.startsWith(currentDir)) {
			fname = new StringBuilder(currentDir).append(fileName).toString();
		}
		File file = new File(fname);
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * mkdir creates only the last path element, so the parent must exist; failure is silent.
	 */
	public void makeDir(String dir) {
		if (!this.isExists(dir)) {
			File path = new File(dir);
			path.mkdir();
		}
	}

	/**
	 * 将bitmap写入文件
	 * 
	 * @param bitmap
	 *            数据源
	 * @param filename
	 *            文件名
	 */
	public void saveBitmapToFile(Bitmap bitmap, String filename) {
		// Writes the bitmap as PNG under imageDir; if the file cannot be opened, the method
		// returns early without compressing.
		FileOutputStream m_fileOutPutStream = null;
		String fName = filename;
		try {

			if (!fName.startsWith(imageDir)) {
				fName = new StringBuilder(imageDir).append(filename).toString();
			}

			m_fileOutPutStream = new FileOutputStream(fName);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, m_fileOutPutStream);
		try {
			m_fileOutPutStream.flush();
			m_fileOutPutStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lists the direct children of path into a DisplayInfo, keeping every directory but only files
	 * that isDocument accepts.
	 */
	public DisplayInfo getFileInfo(String path) throws Exception {

		DisplayInfo displayinfo = new DisplayInfo();

		File f = new File(path);
		File[] childFiles = f.listFiles();
		if (childFiles != null) {
			for (int i = 0; i < childFiles.length; i++) {
				File file = childFiles[i];
				if (file.exists()) {
					FileListItem item = new FileListItem();
					item.setFilePath(file.getPath());
					item.setParent(file.getParent());
					item.setFileName(file.getName());
					if (file.isDirectory()) {
						item.setIsFolder(true);
					} else {
						// Non-document files are skipped before addFileItem, so they never reach
						// the display list.
						if (!isDocument(file.getName())) {
							continue;
						}

						item.setIsFolder(false);
					}
					displayinfo.addFileItem(item);
				}
			}

		}

		return displayinfo;

	}

	/**
	 * 当前程序工作目录
	 * 
	 * @return the 当前程序工作目录
	 */
	public String getCurrentDir() {
		return currentDir;
	}

	/**
	 * 缓存文件存放目录
	 * 
	 * @return the 缓存文件存放目录
	 */
	public String getCacheDir() {
		return cacheDir;
	}

	/**
	 * 图片文件保存目录
	 * 
	 * @return the 图片文件保存目录
	 */
	public String getImageDir() {
		return imageDir;
	}

	/**
	 * @return the 下载的小说保存目录
	 */
	public String getBookDir() {
		return bookDir;
	}

	/**
	 * @return the 分类列表文件保存目录
	 */
	public String getCatagoryDir() {
		return catagoryDir;
	}

	/**
	 * 删除指定目录下的所有文件
	 * 
	 * @param dir
	 */
	public void deleteDir(String dir) throws IOException {
		// Deletes only the direct children, not the directory itself; a subdirectory that still
		// has contents is left in place, because File.delete fails on it without an error.
		File file = new File(dir);
		File[] childFiles = file.listFiles();
		if (childFiles != null) {
			for (int i = 0; i < childFiles.length; i++) {
				File subfile = childFiles[i];
				if (subfile.exists()) {
					subfile.delete();
				}
			}
		}

	}

}
