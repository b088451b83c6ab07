package com.code.space.lib.framework.api.zip;

import com.code.space.lib.framework.api.base.GenericHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Several methods take String paths in different orders. A swapped source and destination still
 * compiles, so check argument order at each call.
 */
public interface ZipHelper extends GenericHelper {
    byte[] unzip(final String srcPath,final String destPath) throws FileNotFoundException,IOException;
    byte[] unzip(final byte[] bytes,final String destPath) throws IOException;

    /**
     * 解压压缩包中的所有文件并生成对应文件到磁盘
     * @param zipFile zip 文件
     * @param destDir 目标文件夹
     * @return 文件目录集合
     * @throws IOException io
     */
    List<String> unzipAllToFile(final String zipFile,final String destDir) throws IOException;

    /**
     * 依据标签获取解压包中的压缩包并直接生成对应文件到磁盘
     * @param zipFile zip 文件
     * @param desName 解压缩标签
     * @param destDir 目标文件夹
     * @return 文件目录
     * @throws IOException io
     */
    String unzipToFile(final String zipFile,final String desName,final String destDir) throws IOException;
    /**
     * This overload takes (source, destination, map), while the one below takes (destination,
     * paths, map).
     */
    File zip(final String srcPath,final String destPath,final Map<String,String> map) throws FileNotFoundException, IOException;
    /**
     * 压缩文件
     * 
     * @param destPath
     *   生成压缩文件的路径
     * @param paths
     *   压缩文件的路径
     * @param map
     *   名字匹配规则集合 key为压缩文件的路径，value对应压缩包中该文件的名字
     * @return
     *   结果压缩包
     * @throws IOException
     *   压缩源文件访问
     */
    File zip(final String destPath,final String[] paths,final Map<String,String> map) throws IOException;

}
