/*
 * Writes a file or directory tree into a ZIP archive and reads whole files into byte arrays.
 * zipFile opens the output stream, then hands each top-level item to addFileToZip, which recurses
 * through subdirectories and builds entry names from the accumulated relative path. I/O errors are
 * printed rather than passed to the caller.
 */
package com.cyvabex.yplay.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

	/**
	 * zipFile(压缩文件)
	 */
	public static void zipFile(String oldfile, String newZipfile) throws IOException {
		ZipOutputStream out = null;
		try {
			File zipFile = new File(newZipfile);
			File f = new File(oldfile);
			out = new ZipOutputStream(new FileOutputStream(zipFile));
			// A single file becomes one root entry; for a directory, its children go in at the
			// root, so the directory's own name is not part of any entry name.
			if (f.isFile()) {// 压缩文件
				addFileToZip(out, f, "");
			} else {// 压缩目录
				File[] fl = f.listFiles();
				for (int i = 0; i < fl.length; i++) {
					addFileToZip(out, fl[i], "");
				}
			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (null != out) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 把文件按照ZIP协议添加到压缩包
	 */
	private static void addFileToZip(ZipOutputStream out, File f, String baseName)
			throws IOException {
		FileInputStream in = null;
		try {
			byte[] bt = new byte[4096];

			if (f.isDirectory()) {// 子目录
				File[] fl = f.listFiles();
				for (int i = 0; i < fl.length; i++) {
					// Each level appends its own name and a slash; zipping folder d that holds
					// s/b.txt gives the entry "s/b.txt". Empty subdirectories produce no entry.
					addFileToZip(out, fl[i], baseName + f.getName() + "/");
				}
			} else {// 压缩文件
				in = new FileInputStream(f);
				out.putNextEntry(new ZipEntry(baseName + f.getName()));

				int len;
				// Copies in 4 KB chunks until read returns -1, then closes the entry before the
				// next one is opened.
				while ((len = in.read(bt)) != -1) {
					out.write(bt, 0, len);
				}
				out.closeEntry();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (null != in) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Reads the whole file into memory in 1 KB chunks; returns null when the file is missing or a
	 * read fails.
	 */
	public static byte[] readFileBytes(String filePath) {
		FileInputStream inputStream = null;
		ByteArrayOutputStream byteArrayOutputStream = null;
		byte[] bytes = null;

		try {
			File file = new File(filePath);
			inputStream = new FileInputStream(file);
			byteArrayOutputStream = new ByteArrayOutputStream();

			int len;
			byte[] buffer = new byte[1024];
			while ((len = inputStream.read(buffer)) != -1) {
				byteArrayOutputStream.write(buffer, 0, len);
			}

			bytes = byteArrayOutputStream.toByteArray();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (null != inputStream) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (null != byteArrayOutputStream) {
				try {
					byteArrayOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return bytes;
	}
}
