/*
 * Filename filter that accepts a name only when it ends with ".task". The check is case-sensitive,
 * so "a.TASK" is rejected.
 */
package com.allavel.shortvideo.mv;

import java.io.File;
import java.io.FilenameFilter;

final class TaskFileFilter2
  implements FilenameFilter
{
  final DownloadService service;

  TaskFileFilter2(DownloadService paramDownloadService)
  {
    this.service = paramDownloadService;
  }

  @Override
  public final boolean accept(File paramFile, String paramString)
  {
    return paramString.endsWith(".task");
  }
}
