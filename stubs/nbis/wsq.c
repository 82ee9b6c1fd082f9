/*
 * Stand-in for NIST's NBIS WSQ codec, not a wavelet codec: it keeps the pixels as they are between
 * WSQ's start (0xFF 0xA0) and end (0xFF 0xA1) markers, behind a header of width, height, depth and
 * ppi, so nothing is lost and the bitrate and comment are not used.
 */
#include <stdlib.h>
#include <string.h>
#include "wsq.h"

#define HEADER_SIZE 15 /* start marker, width, height, ppi (4 bytes each, big-endian), depth */
#define TRAILER_SIZE 2 /* end marker */

static void put_int(unsigned char *p, int value)
{
    p[0] = (unsigned char)(value >> 24);
    p[1] = (unsigned char)(value >> 16);
    p[2] = (unsigned char)(value >> 8);
    p[3] = (unsigned char)value;
}

static int get_int(const unsigned char *p)
{
    return (int)(((unsigned int)p[0] << 24) | ((unsigned int)p[1] << 16) | ((unsigned int)p[2] << 8) | p[3]);
}

static long pixel_bytes(int w, int h, int d)
{
    return (long)w * h * ((d + 7) / 8);
}

int wsq_encode_mem(unsigned char **odata, int *olen, const float r_bitrate, unsigned char *idata,
                   const int w, const int h, const int d, const int ppi, char *comment_text)
{
    long size;
    unsigned char *out;

    if (w <= 0 || h <= 0 || d <= 0 || d > 255) {
        return -1;
    }
    size = pixel_bytes(w, h, d);
    out = malloc(HEADER_SIZE + size + TRAILER_SIZE);
    if (out == NULL) {
        return -2;
    }
    out[0] = 0xFF;
    out[1] = 0xA0;
    put_int(out + 2, w);
    put_int(out + 6, h);
    put_int(out + 10, ppi);
    out[14] = (unsigned char)d;
    memcpy(out + HEADER_SIZE, idata, size);
    out[HEADER_SIZE + size] = 0xFF;
    out[HEADER_SIZE + size + 1] = 0xA1;

    *odata = out;
    *olen = (int)(HEADER_SIZE + size + TRAILER_SIZE);
    return 0;
}

int wsq_decode_mem(unsigned char **odata, int *ow, int *oh, int *od, int *oppi, int *lossyflag,
                   unsigned char *idata, const int ilen)
{
    int w, h, d;
    long size;

    if (ilen < HEADER_SIZE + TRAILER_SIZE || idata[0] != 0xFF || idata[1] != 0xA0
            || idata[ilen - 2] != 0xFF || idata[ilen - 1] != 0xA1) {
        return -1;
    }
    w = get_int(idata + 2);
    h = get_int(idata + 6);
    d = idata[14];
    if (w <= 0 || h <= 0 || d == 0) {
        return -1;
    }
    size = pixel_bytes(w, h, d);
    if (HEADER_SIZE + size + TRAILER_SIZE != ilen) {
        return -1;
    }
    *odata = malloc(size);
    if (*odata == NULL) {
        return -2;
    }
    memcpy(*odata, idata + HEADER_SIZE, size);
    *ow = w;
    *oh = h;
    *od = d;
    *oppi = get_int(idata + 10);
    *lossyflag = 0;
    return 0;
}
